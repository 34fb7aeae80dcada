package ads.banner;

public interface BannerShowListener {
    void onBannerShow();

    void onBannerClick();

    void onBannerClose();
}

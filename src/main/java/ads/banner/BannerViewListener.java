package ads.banner;

import android.view.View;

import ads.AdError2;

public interface BannerViewListener {
    void onBannerLoaded(View bannerView);

    void onBannerFailed(AdError2 error);
}

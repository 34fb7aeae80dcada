package ads.banner;

import android.view.View;

import ad.bidding.BiddingController;
import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;
import app.ads3.AdEventReporter;
import app.cache2.BaseAdLoader;
import app.util6.UuidGenerator;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;
import org.syvato.mediation.common.baseApi.source.banner.BannerEventListener;

/**
 * A banner of one placement: loads through the waterfall and bidding, hands the winning network's
 * view to the banner listener and its show, click and close to the show listener.
 */
public final class BannerAdWrapper extends BaseAdLoader {
    public volatile BannerViewListener bannerListener;
    public volatile BannerShowListener showListener;

    public BannerAdWrapper(String placementId) {
        super(placementId);
    }

    public void setBannerListener(BannerViewListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setShowListener(BannerShowListener showListener) {
        this.showListener = showListener;
    }

    public void requestLoad(AdConfigBase config) {
        config.adUnitId = UuidGenerator.generateUuidAltTwo();
        adLoader = new BiddingController(placementId, config);
        loadAd(config);
    }

    private BannerAdapter getAdapter() {
        return loadedAd == null ? null : (BannerAdapter) loadedAd.getBaseAdAdapter();
    }

    @Override
    public void onLoadFailed(AdConfigBase adConfigBase, AdError2 adError2) {
        if (bannerListener != null) {
            bannerListener.onBannerFailed(adError2);
        }
    }

    @Override
    public void onLoadSucceeded(AdConfigBase adConfigBase) {
        BannerAdapter adapter = getAdapter();
        View view = adapter == null ? null : adapter.getBannerView();
        if (view == null) {
            onLoadFailed(adConfigBase, AdErrorFactory.fromCodeWithSource("10510", "", "No AD."));
            return;
        }
        adapter.setBannerEventListener(new BannerEventListener() {
            @Override
            public void onDeeplinkCallback(boolean isSuccess) {
            }

            @Override
            public void onBannerAdLoaded() {
            }

            @Override
            public void onBannerAdClosed() {
                if (showListener != null) {
                    showListener.onBannerClose();
                }
                AdEventReporter.getInstance().reportAdClose(adapter.getTrackerInfo());
            }

            @Override
            public void onBannerAdClick() {
                if (showListener != null) {
                    showListener.onBannerClick();
                }
                AdEventReporter.getInstance().reportAdClick(adapter.getTrackerInfo());
            }

            @Override
            public void onBannerAdShow() {
                if (showListener != null) {
                    showListener.onBannerShow();
                }
            }
        });
        if (bannerListener != null) {
            bannerListener.onBannerLoaded(view);
        }
    }

    public int getTrackerFlag() {
        try {
            return getAdapter().getTrackerInfo().getRequestType() == 1 ? 3 : 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public String getCurrency() {
        try {
            return getAdapter().getTrackerInfo().getCurrency();
        } catch (NullPointerException e) {
            return "USD";
        }
    }

    public double getRevenue() {
        try {
            return getAdapter().getTrackerInfo().getRealPrice() / 1000.0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public String getNetworkName5() {
        try {
            return getAdapter().getNetworkName();
        } catch (NullPointerException e) {
            return null;
        }
    }

    public String getNetworkPlacementId4() {
        try {
            return getAdapter().getNetworkPlacementId();
        } catch (NullPointerException e) {
            return null;
        }
    }

    public void destroy() {
        BannerAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setBannerEventListener(null);
            adapter.destroy();
        }
    }
}

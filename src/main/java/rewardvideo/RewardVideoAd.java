package rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import ad.bidding.BiddingController;
import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;
import ads.AdEventListener;
import ads.AdLoadListener;
import alnolix.StrategyFetcher;
import app.ads3.AdEventReporter;
import app.cache2.BaseAdLoader;
import app.util6.UuidGenerator;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoListener2;

/**
 * The rewarded video of one placement in the inner layer, as app.brimevik.BrimeVikAd is the
 * rewarded interstitial: loads through the waterfall and bidding, shows the winning network's ad
 * and passes its events, reported, to the reward listener.
 */
public final class RewardVideoAd {
    public final String slotId;
    public final Loader loader;
    public volatile AdLoadListener loadListener;
    public volatile AdEventListener rewardListener;

    public RewardVideoAd(String slotId) {
        this.slotId = slotId;
        this.loader = new Loader(slotId);
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setRewardListener(AdEventListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void load() {
        if (TextUtils.isEmpty(slotId) && loadListener != null) {
            loadListener.onAdLoadFail(AdErrorFactory.fromCode("10010"));
            return;
        }
        AdConfigBase request = new AdConfigBase() {
        };
        request.adUnitId = UuidGenerator.generateUuidAltTwo();
        loader.adLoader = new BiddingController(slotId, request);
        loader.loadAd(request);
    }

    public boolean isReady() {
        if (AppContextProvider.getContext() == null) {
            return false;
        }
        return loader.isReady();
    }

    public void recordAndShow() {
        if (loader.getLoadedAd() != null) {
            AdEventReporter.getInstance().reportAdShouldImpression(loader.getLoadedAd().getBaseAdAdapter().getTrackerInfo());
        }
        show();
    }

    public void show() {
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if (activity == null || !loader.isReady()) {
            if (rewardListener != null) {
                rewardListener.onAdVideoError(AdErrorFactory.fromCodeWithSource(activity == null ? "10030" : "10510", "", ""));
            }
            return;
        }
        RewardVideoAdapter adapter = (RewardVideoAdapter) loader.getLoadedAd().getBaseAdAdapter();
        AppContextProvider.getInstance().runOnUiThread(() -> adapter.internalShow(activity, new Events(adapter)));
    }

    public String getTrackerKey() {
        try {
            return loader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getCurrency();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public String getNetworkName3() {
        try {
            return loader.getLoadedAd().getBaseAdAdapter().getNetworkName();
        } catch (NullPointerException e) {
            return null;
        }
    }

    public String getNetworkPlacementId2() {
        try {
            return loader.getLoadedAd().getBaseAdAdapter().getNetworkPlacementId();
        } catch (NullPointerException e) {
            return null;
        }
    }

    public int getNetworkType() {
        try {
            return loader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getRequestType() == 1 ? 3 : 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public double getPrice() {
        try {
            return loader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getRealPrice() / 1000.0d;
        } catch (NullPointerException e) {
            return 0.0d;
        }
    }

    public final class Loader extends BaseAdLoader {
        Loader(String placementId) {
            super(placementId);
        }

        @Override
        public void onLoadFailed(AdConfigBase adConfigBase, AdError2 adError2) {
            if (loadListener != null) {
                loadListener.onAdLoadFail(adError2);
            }
        }

        @Override
        public void onLoadSucceeded(AdConfigBase adConfigBase) {
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        }
    }

    /**
     * The network adapter's show events, reported and passed on to the reward listener.
     */
    final class Events implements RewardVideoListener2 {
        final RewardVideoAdapter adapter;

        Events(RewardVideoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onRewardedVideoAdPlayStart() {
            StrategyFetcher.getInstance().reportWinPrice(adapter.bidPayload);
            adapter.getTrackerInfo().setAdStartTime(System.currentTimeMillis());
            AdEventReporter.getInstance().reportAdImpression(adapter.getTrackerInfo());
            if (rewardListener != null) {
                rewardListener.onAdShow();
                rewardListener.onAdVideoStart();
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked() {
            AdEventReporter.getInstance().reportAdClick(adapter.getTrackerInfo());
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg) {
            adapter.setResultCode(errorCode);
            AdEventReporter.getInstance().reportAdImpression(adapter.getTrackerInfo());
            if (rewardListener != null) {
                rewardListener.onAdVideoError(AdErrorFactory.fromCodeWithSource("10530", errorCode, errorMsg));
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd() {
            if (rewardListener != null) {
                rewardListener.onAdVideoEnd();
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            try {
                adapter.clearEventListener();
                adapter.destroy();
            } catch (Throwable e) {
            }
            AdEventReporter.getInstance().reportAdClose(adapter.getTrackerInfo());
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
        }

        @Override
        public void onReward() {
            AdEventReporter.getInstance().reportAdReward(adapter.getTrackerInfo());
            if (rewardListener != null) {
                rewardListener.onReward();
            }
        }
    }
}

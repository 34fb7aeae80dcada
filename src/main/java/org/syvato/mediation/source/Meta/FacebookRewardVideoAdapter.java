/*
 * Loads and shows a rewarded video through the SDK's RewardedVideoAd, following the same path as
 * the rewarded interstitial adapter: loadNetworkAd checks the placement and captures the bid, then
 * startLoadAd clears the old ad, resolves a Context and posts creation and loading. Load results
 * go to mLoadListener and playback events to mCustomRewardVideoEventListener; an error is routed
 * by whether this load has already succeeded. show plays only when isAdReady is true.
 */
package org.syvato.mediation.source.Meta;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;

import core.AppContextProvider;
import app.ad2.AdItem;

public class FacebookRewardVideoAdapter extends RewardVideoAdapter {
    private static final String TAG = "Ceres.FacebookRewardVideoAdapter";
    /**
     * Written inside the posted runnable and read by isAdReady, show and destroy on possibly
     * different threads, hence volatile.
     */
    private volatile RewardedVideoAd mRewardedVideoAd;


    @Override
    public String getAdapterTag() {
        return "anr";
    }


    @Override
    public void destroy() {

        // Nulling after destroy keeps isAdReady false and makes repeated destroy calls do nothing.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }
    }

    @Override
    public String getNetworkName() {
        return FacebookInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return FacebookInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getNetworkId() {
        return FacebookInitManager.getInstance().getSourceId();
    }

    @Override
    public String getAdapterVersion() {
        return FacebookInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Both SDK checks must pass: a loaded but invalidated ad is not ready.
        return mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded() && !mRewardedVideoAd.isAdInvalidated();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> extras) {
        // An empty or null placement ends the call with code 10040 and no load.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "Facebook reward unitId is empty.");
            }
            return;
        }

        // Only a non-null AdItem replaces the stored bidPayload.
        if (extras != null && extras.containsKey("BIDDING_RESULT")) {
            AdItem bid = (AdItem) extras.get("BIDDING_RESULT");
            if (bid != null) {
                this.bidPayload = bid;
            }
        }

        // The init result is ignored; the load is posted right after requesting initialization.
        FacebookInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String error) {

            }
        });

        AppContextProvider.getInstance().post(() -> {
            startLoadAd();
        });
    }

    private void startLoadAd() {
        // The earlier instance is released before a new one replaces it.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }
        // Current context first, application context as fallback; with neither, code 10030 is
        // reported.
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            context = AppContextProvider.getInstance().getAppContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        Context finalContext = context;

        // The SDK object is created and loaded in a further posted runnable using the captured
        // context.
        AppContextProvider.getInstance().post(() -> {
            mRewardedVideoAd = new RewardedVideoAd(finalContext, mPlacementId);
            RewardedVideoAdListener listener = new RewardedVideoAdListener() {
                // Starts false for each new listener and becomes true on onAdLoaded, splitting
                // load errors from playback errors.
                private boolean mLoaded;

                @Override
                public void onRewardedVideoCompleted() {
                    if (mCustomRewardVideoEventListener != null) {
                        // The reward is raised from the SDK's completion callback, separately from
                        // the close event.
                        mCustomRewardVideoEventListener.onReward();
                    }
                }

                @Override
                public void onRewardedVideoClosed() {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Example: a network error during loading reaches onAdLoadError; the same
                    // callback after onAdLoaded becomes onRewardedVideoAdPlayFailed.
                    if (mLoaded) {
                        if (mCustomRewardVideoEventListener != null) {
                            mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
                        }
                    } else if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    mLoaded = true;
                    if (mLoadListener != null) {
                        // No ad object is passed on success; callers check isAdReady before show.
                        mLoadListener.onAdLoaded(null);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                    }
                }
            };
            RewardedVideoAd.RewardedVideoAdLoadConfigBuilder loadAdConfig = mRewardedVideoAd.buildLoadAdConfig()
                    .withAdListener(listener);


            // Cache failures are reported through onError while mLoaded is false, hence as load
            // errors.
            RewardedVideoAd.RewardedVideoLoadAdConfig config = loadAdConfig
                    .withBid(bidPayload == null ? null : bidPayload.getAdBidder())
                    .withFailOnCacheFailureEnabled(true)
                    .build();
            mRewardedVideoAd.loadAd(config);
        });
    }

    @Override
    public void show(Activity activity) {
        // If the ad is not ready the call returns silently.
        if (isAdReady()) {
            mRewardedVideoAd.show();
        }
    }
}

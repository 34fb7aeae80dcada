/*
 * Loads and shows a rewarded interstitial through the SDK's RewardedInterstitialAd. loadNetworkAd
 * validates the placement, captures an optional bid, starts initialization without waiting and
 * posts startLoadAd; that method destroys any previous ad, resolves a Context and posts again to
 * create the SDK ad and start the load. The listener sends load results to mLoadListener and
 * playback events to mCustomBrimeVikEventListener, choosing between them for errors by whether the
 * ad has loaded. show plays the ad only when isAdReady holds.
 */
package org.syvato.mediation.source.Meta;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedInterstitialAd;
import com.facebook.ads.RewardedInterstitialAdListener;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.brimeVik.BrimeVikAdapter;

import core.AppContextProvider;
import app.ad2.AdItem;

public class FacebookRewardInterstitialAdapter extends BrimeVikAdapter {
    private static final String TAG = "Ceres.FacebookRewardInterstitialAdapter";
    /**
     * Volatile because it is assigned inside a posted runnable and read by isAdReady, show and
     * destroy.
     */
    private volatile RewardedInterstitialAd mRewardedInterstitialAd;

    @Override
    public String getAdapterTag() {
        return "anr";
    }

    @Override
    public void destroy() {

        if (mRewardedInterstitialAd != null) {
            mRewardedInterstitialAd.destroy();
            mRewardedInterstitialAd = null;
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
        // True only for a loaded ad the SDK has not invalidated, so show does nothing before the
        // load completes or after invalidation.
        return mRewardedInterstitialAd != null && mRewardedInterstitialAd.isAdLoaded() && !mRewardedInterstitialAd.isAdInvalidated();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> extras) {
        // A null or empty placement fails with code 10040 before any bid is read or initialization
        // started.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "Facebook reward unitId is empty.");
            }
            return;
        }

        // The bid is stored before posting so the later withBid call sees it; a null value keeps
        // the previous bidPayload.
        if (extras != null && extras.containsKey("BIDDING_RESULT")) {
            AdItem bid = (AdItem) extras.get("BIDDING_RESULT");
            if (bid != null) {
                this.bidPayload = bid;
            }
        }

        // Init callbacks are empty; loading proceeds without waiting for the result.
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
        // Dropping the previous ad first means isAdReady reports false until the new instance is
        // assigned in the posted step below.
        if (mRewardedInterstitialAd != null) {
            mRewardedInterstitialAd.destroy();
            mRewardedInterstitialAd = null;
        }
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

        // Creation and load run in a second posted runnable, after the context has been resolved.
        AppContextProvider.getInstance().post(() -> {
            mRewardedInterstitialAd = new RewardedInterstitialAd(finalContext, mPlacementId);
            RewardedInterstitialAdListener listener = new RewardedInterstitialAdListener() {
                @Override
                public void onRewardedInterstitialCompleted() {
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onReward();
                    }
                }

                @Override
                public void onRewardedInterstitialClosed() {
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onRewardedInterAdClosed();
                    }
                }

                // Per-listener flag; each load builds a new listener, so it starts false for every
                // load.
                private boolean mAdLoaded;

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Example: an error arriving before onAdLoaded goes to mLoadListener as a load
                    // error, while one arriving after it is reported as a play failure.
                    if (mAdLoaded) {
                        if (mCustomBrimeVikEventListener != null) {
                            mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
                        }
                    } else if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    mAdLoaded = true;
                    if (mLoadListener != null) {
                        // Passes null since a full-screen ad has no view object; callers use
                        // isAdReady and show instead.
                        mLoadListener.onAdLoaded(null);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onRewardedInterAdPlayClicked();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onRewardedInterAdPlayStart();
                    }
                }
            };
            RewardedInterstitialAd.RewardedInterstitialAdLoadConfigBuilder loadAdConfig = mRewardedInterstitialAd.buildLoadAdConfig()
                    .withAdListener(listener);


            // Fail-on-cache-failure makes the SDK report a caching failure as a load error, which
            // reaches mLoadListener because mAdLoaded is still false.
            RewardedInterstitialAd.RewardedInterstitialLoadAdConfig config = loadAdConfig
                    .withBid(bidPayload == null ? null : bidPayload.getAdBidder())
                    .withFailOnCacheFailureEnabled(true)
                    .build();
            mRewardedInterstitialAd.loadAd(config);
        });
    }

    @Override
    public void show(Activity activity) {
        // A call while no ready ad is held returns without any callback.
        if (isAdReady()) {
            mRewardedInterstitialAd.show();
        }
    }
}

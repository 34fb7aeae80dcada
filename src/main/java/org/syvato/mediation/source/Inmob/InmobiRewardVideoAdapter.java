/*
 * Adapts an InMobi interstitial placement to the mediation layer's rewarded-video contract.
 * loadNetworkAd checks the placement id, asks InmobiInitManager to initialize the network, then
 * posts startLoadAd as a task. startLoadAd builds an InMobiInterstitial whose listener stores the
 * ad in mInterstitialAd when a load succeeds, and turns display, reward, click and dismiss
 * callbacks into reward-video events. isAdReady and show both test mInterstitialAd, so an ad can
 * be shown only after a successful load and before dismissal clears it.
 */
package org.syvato.mediation.source.Inmob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;

import core.AppContextProvider;

public class InmobiRewardVideoAdapter extends RewardVideoAdapter {
    private static final String TAG = "Ceres.InmobiRewardVideoAdapter";
    /**
     * Non-null only from onAdLoadSucceeded until onAdDismissed or destroy. It is volatile so that
     * a write made in an SDK callback is visible to whichever thread later calls isAdReady or
     * show.
     */
    private volatile InMobiInterstitial mInterstitialAd;

    @SuppressLint("LongLogTag")
    @Override
    public void destroy() {
        // Only drops the reference, which makes isAdReady return false; no SDK call is made on the
        // ad object here.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "imbr";
    }

    @Override
    public String getAdapterVersion() {
        // Version, id, name and tag all come from the shared InmobiInitManager singleton, so this
        // adapter reports whatever network identity that manager holds.
        return InmobiInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return InmobiInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return InmobiInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return InmobiInitManager.getInstance().getSourceTag();
    }

    @Override
    public boolean isAdReady() {
        // Readiness means a load succeeded and the ad has not been shown and dismissed since.
        return (mInterstitialAd != null);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void loadNetworkAd(Map<String, Object> serverExtras) {
        // A null or empty placement id fails at once with 10040, before any initialization or SDK
        // work.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "inmobi mediation unitId is empty.");
            }
            return;
        }
        // initIfNeeded answers through InitListener. On failure the initializer's error text is
        // forwarded under 10300; on success loading is posted through postTask instead of running
        // inside the callback.
        InmobiInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initFail(String error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", error);
                }
            }

            @Override
            public void initSuccess() {
                AppContextProvider.getInstance().postTask(() -> startLoadAd());
            }
        });
    }

    @SuppressLint("LongLogTag")
    private void startLoadAd() {
        // Prefers the activity context and falls back to the application context; the load fails
        // with 10030 only when both are null. Either way the SDK receives getApplicationContext().
        Context context = AppContextProvider.getInstance().getActivityContext();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        try {
            // The placement id must parse as a long: "1234" becomes 1234L, while "abc" throws
            // NumberFormatException. That exception, and any other thrown while constructing or
            // loading the ad, lands in the catch below and is reported as 10060.
            long placementId = Long.parseLong(mPlacementId);
            InMobiInterstitial interstitialAd = new InMobiInterstitial(context.getApplicationContext(), placementId, new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    // Clearing the field on dismissal turns isAdReady false, so a shown ad cannot
                    // be shown again; a fresh load is needed.
                    mInterstitialAd = null;
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                    // Unlike dismissal, a display failure leaves mInterstitialAd set, so isAdReady
                    // still returns true afterwards.
                    super.onAdDisplayFailed(inMobiInterstitial);
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("500", "onAdDisplayFailed");
                    }
                }

                @Override
                public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo info) {
                    super.onAdDisplayed(inMobiInterstitial, info);
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    super.onRewardsUnlocked(inMobiInterstitial, map);
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onReward();
                    }
                }
                @Override
                public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    super.onAdClicked(inMobiInterstitial, map);
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onAdImpression(@NonNull InMobiInterstitial inMobiInterstitial) {
                    // Impressions are received but not forwarded to any listener.
                    super.onAdImpression(inMobiInterstitial);
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus status) {
                    super.onAdLoadFailed(inMobiInterstitial, status);
                    if (mLoadListener != null) {
                        // Load failures pass on the SDK's own status code and message instead of
                        // one of this adapter's fixed codes.
                        mLoadListener.onAdLoadError(status.getStatusCode()+"", status.getMessage());
                    }
                }

                @Override
                public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo info) {
                    super.onAdLoadSucceeded(inMobiInterstitial, info);
                    // The ready ad is the instance handed to this callback; the local
                    // interstitialAd in startLoadAd is not stored anywhere.
                    mInterstitialAd = inMobiInterstitial;
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(null);
                    }
                }
            });
            // load() returns before any result; success or failure arrives only through the
            // listener above.
            interstitialAd.load();
        }catch (Exception e){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10060", "placementId is error");
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void show(Activity activity) {
        // Needs both a loaded ad and a non-null activity, though the activity is not handed to the
        // SDK's show(). Otherwise the reward listener gets 10530.
        if (mInterstitialAd != null && activity != null) {
            mInterstitialAd.show();
        } else {
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("10530", "mInterstitialAd is null");
            }
        }
    }
}

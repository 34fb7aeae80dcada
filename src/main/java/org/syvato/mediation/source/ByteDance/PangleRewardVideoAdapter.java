/*
 * Adapts Pangle's PAGRewardedAd to the mediation reward-video contract. loadNetworkAd checks the
 * placement id and waits for PangleInitManager, then startLoadAd resolves a context, creates a
 * request and issues PAGRewardedAd.loadAd on the main thread. A loaded ad is stored in
 * mRewardedAd, which drives isAdReady, and gets an interaction listener that turns Pangle show,
 * click, dismiss and reward callbacks into mCustomRewardVideoEventListener events. show plays the
 * stored ad, and destroy detaches the listener and drops the ad and the request.
 */
package org.syvato.mediation.source.ByteDance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import java.util.Map;

import core.AppContextProvider;
import ads.AdErrorFactory;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;

public class PangleRewardVideoAdapter extends RewardVideoAdapter {

    private static final String TAG = "Ceres.PangleRewardVideoAdapter";

    public PangleRewardVideoAdapter() {
    }

    /**
     * Non-null only between a successful load and either dismissal or destroy; isAdReady and show
     * both depend on it.
     */
    private PAGRewardedAd mRewardedAd;
    /**
     * Request from the last load, used by the main-thread runnable; destroy clears it only when an
     * ad is held.
     */
    private PAGRewardedRequest mRequest;


    @Override
    public boolean isAdReady() {
        // Readiness is just the presence of a loaded ad, so a shown ad counts as ready until its
        // dismissal callback clears it.
        return mRewardedAd != null;
    }

    @Override
    public String getNetworkTag() {
        return PangleInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getAdapterTag() {
        return "pgr";
    }

    @Override
    public String getNetworkName() {
        return PangleInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterVersion() {
        return PangleInitManager.getInstance().getAdapterVersion();
    }

    @Override
    public String getNetworkId() {
        return PangleInitManager.getInstance().getSourceId();
    }

    @Override
    public void destroy() {
        // With no ad held, destroy returns early and leaves mRequest as it is.
        if (mRewardedAd == null) {
            return;
        }
        // Removes the interaction listener that registerListener set before the ad reference is
        // dropped.
        mRewardedAd.setAdInteractionListener(null);
        mRewardedAd = null;
        mRequest = null;
    }

    @Override
    public void loadNetworkAd(Map<String, Object> additionalInfo) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }
        // The load starts only after init succeeds. On init failure mLoadListener hears the error.
        PangleInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                startLoadAd();
            }

            @Override
            public void initFail(String error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", error);
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // A missing ad or a null activity is reported as a play failure with code 10510 and the
        // message AdErrorFactory gives for it, rather than thrown.
        if (mRewardedAd != null && activity != null) {
            mRewardedAd.show(activity);
        } else {
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("10510", AdErrorFactory.fromCode("10510").getMessage());
            }
        }
    }

    /**
     * Must run after mRewardedAd is assigned, which onAdLoaded does first; with no ad it does
     * nothing.
     */
    private void registerListener() {
        if (mRewardedAd == null) {
            return;
        }
        mRewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {

            @Override
            public void onAdShowed() {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onAdClicked() {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                // Clearing the ad on dismissal makes isAdReady false, so the same ad is not shown
                // twice and a new load is needed.
                mRewardedAd = null;
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                if (mCustomRewardVideoEventListener != null) {
                    // Only the fact of a reward is reported; the PAGRewardItem details are not
                    // passed on.
                    mCustomRewardVideoEventListener.onReward();
                }
            }

            @Override
            public void onUserEarnedRewardFail(int code, String error) {
                if (mCustomRewardVideoEventListener != null) {
                    // A reward failure goes out through the play-failed event, with the Pangle
                    // code as a decimal string.
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed(String.valueOf(code), error);
                }
            }
        });
    }

    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            // Falls back to the application context when no current context exists; if both are
            // null the load ends with code 10030.
            context = AppContextProvider.getInstance().getAppContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        // Each load makes a fresh request, and the field carries it into the main-thread runnable
        // below.
        mRequest = new PAGRewardedRequest();

        PAGRewardedAdLoadListener adLoadListener = new PAGRewardedAdLoadListener() {

            @Override
            public void onError(int code, String error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(code + "", error);
                }
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                // The ad is stored and its interaction listener attached before the load listener
                // hears of success, so a show called from inside onAdLoaded finds a ready ad with
                // its events wired.
                mRewardedAd = ad;
                registerListener();
                if (mLoadListener != null) {
                    // null is passed because the ad stays inside this adapter and is played
                    // through show.
                    mLoadListener.onAdLoaded(null);
                }
            }
        };

        // The SDK load is posted to the main thread; the resolved context serves only as a null
        // check and is not passed to Pangle.
        AppContextProvider.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // mPlacementId and mRequest are read when the runnable executes, not when it is
                // posted.
                PAGRewardedAd.loadAd(mPlacementId, mRequest, adLoadListener);
            }
        });
    }

}

/*
 * Loads and shows a MAX rewarded video and turns the SDK callbacks into the mediation layer's load
 * and reward-video events. loadNetworkAd checks the placement id and starts network init without
 * waiting for it, then startLoadAd finds an Activity and posts a task that creates the
 * MaxRewardedAd, wires the listeners and loads. mMaxAd holds the latest MaxAd so getNetworkName
 * can report which network served it. mPlayStartReported makes sure only one play-start event goes
 * out per show. After the ad is closed or fails to display, the same instance starts loading
 * again, so a later show can find a fresh ad.
 */
package org.syvato.mediation.source.Max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;

import ads.AdErrorFactory;
import core.AppContextProvider;

public class MaxRewardVideoAdapter extends RewardVideoAdapter {

    private static final String TAG = "Ceres.MaxRewardAdapter";
    /**
     * Assigned only inside the task posted by startLoadAd, so it stays null until that task runs;
     * isAdReady and show treat null as not ready.
     */
    private volatile MaxRewardedAd mRewardedAd;
    /**
     * Replaced on load, display, hide and click; before the first load it is null, and
     * getNetworkName then returns null.
     */
    private volatile MaxAd mMaxAd;
    /**
     * Cleared in show just before showAd; the first play-start callback for that show sets it.
     */
    private volatile boolean mPlayStartReported;

    @Override
    public void destroy() {
        if (mRewardedAd != null) {
            // Detaching the listener stops this adapter from receiving callbacks from that SDK
            // object before the reference is dropped.
            mRewardedAd.setListener(null);
            mRewardedAd = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "maxr";
    }

    @Override
    public String getAdapterVersion() {
        return MaxInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return MaxInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        String networkName;
        if (mMaxAd != null) {
            networkName = mMaxAd.getNetworkName();
        } else {
            networkName = null;
        }
        return networkName;
    }

    @Override
    public String getNetworkTag() {
        return MaxInitManager.getInstance().getSourceTag();
    }

    @Override
    public boolean isAdReady() {
        // Needs both an existing ad object and the SDK's own readiness check; a created but still
        // loading ad returns false.
        boolean isReady = mRewardedAd != null && mRewardedAd.isReady();
        return isReady;
    }

    @Override
    public void loadNetworkAd(Map<String, Object> localExtra) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }
        // Both callbacks are empty, so the load below never waits for the init result;
        // initIfNeeded runs again on every load call.
        MaxInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {

            @Override
            public void initFail(String msg) {
            }

            @Override
            public void initSuccess() {
            }
        });
        startLoadAd();
    }

    @Override
    public void show(Activity contextActivity) {
        // A missing ad object or a null activity fails with 10510 and the message the error
        // factory gives for that code.
        if (mRewardedAd == null || contextActivity == null) {
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("10510",
                        AdErrorFactory.fromCode("10510").getMessage());
            }
            return;
        }
        // If the ad exists but is not ready, show returns without playing and without sending a
        // failure event.
        if (mRewardedAd.isReady()) {
            mPlayStartReported = false;
            mRewardedAd.showAd();
        }
    }

    public void startLoadAd() {
        // Uses the current context if there is one, otherwise the application context; the
        // fallback only passes the next check if it is itself an Activity.
        Context activity = AppContextProvider.getInstance().getCurrentContext();
        if (activity == null) {
            activity = AppContextProvider.getInstance().getAppContext();
        }
        // instanceof is false for null too, so a missing context and a non-Activity context both
        // end here with 10030.
        if (!(activity instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        try {
            Activity activity1 = (Activity) activity;
            MaxRewardedAdListener maxRewardedAdListener = new MaxRewardedAdListener() {

                @Override
                public void onAdLoaded(MaxAd ad) {
                    mMaxAd = ad;
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(null);
                    }
                }

                @Override
                public void onAdLoadFailed(String unitId, MaxError error) {
                    if (mLoadListener != null) {
                        // The numeric SDK error code is turned into a string by concatenation,
                        // e.g. code 204 becomes "204".
                        mLoadListener.onAdLoadError(error.getCode() + "", error.getMessage());
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    mMaxAd = ad;
                    if (mCustomRewardVideoEventListener != null && !mPlayStartReported) {
                        mPlayStartReported = true;
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                    }
                }

                // Records the ad, starts a reload on the same instance, then reports the close.
                @Override
                public void onAdHidden(MaxAd ad) {
                    //这个才是关闭
                    mMaxAd = ad;
                    if (mRewardedAd != null) {
                        mRewardedAd.loadAd();
                    }
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    mMaxAd = ad;
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                    }

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A display failure also starts a reload before the failure code and message
                    // go to the event listener.
                    if (mRewardedAd != null) {
                        mRewardedAd.loadAd();
                    }
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed(String.valueOf(error.getCode()), error.getMessage());
                    }
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onReward();
                    }

                }

                // Both onAdDisplayed and this callback may report play start, but only the first
                // one per show reaches the listeners.
                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                    if (mCustomRewardVideoEventListener != null && !mPlayStartReported) {
                        mPlayStartReported = true;
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                    }

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayEnd();
                    }

                }
            };
            MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {

                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                }
            };
            // Creation, listener setup and loadAd run later in this posted task. The surrounding
            // try only covers building the listeners and posting, so an exception thrown inside
            // the task does not produce the -999 load error.
            AppContextProvider.getInstance().post(() -> {
                mRewardedAd = MaxRewardedAd.getInstance(mPlacementId, activity1);
                mRewardedAd.setListener(maxRewardedAdListener);
                mRewardedAd.setRevenueListener(revenueListener);
                mRewardedAd.loadAd();
            });
        } catch (Throwable e) {
            if (mLoadListener != null) {
                // Any throwable caught here is reported as code "-999" with the throwable's
                // message.
                mLoadListener.onAdLoadError("-999", e.getMessage());
            }
        }
    }
}

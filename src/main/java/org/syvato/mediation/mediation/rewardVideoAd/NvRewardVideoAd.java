/*
 * Public reward video handle for one unit id. Loading and showing go to a
 * RewardVideoAdLoadManager. Every result comes back through one internal business listener, which
 * reposts it to the main thread. From there, load success or failure goes to the load listener and
 * playback events go to the event listener. Both listeners are volatile and may be null, in which
 * case events are dropped. The usual order is to set the listeners, call load, check isAdReady,
 * then call show.
 */
package org.syvato.mediation.mediation.rewardVideoAd;

import android.app.Activity;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.common.AdEventListener;
import org.syvato.mediation.mediation.basic.common.AdLoadListener;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.common.MediationAdapter;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;

public final class NvRewardVideoAd implements MediationAdapter {

    private final RewardVideoAdLoadManager mAdLoadManager;

    private volatile AdEventListener mEventListener;

    private volatile AdLoadListener mLoadListener;

    public NvRewardVideoAd(String unitId) {
        mAdLoadManager = new RewardVideoAdLoadManager(unitId);
    }

    /**
     * Runs two checks in order: the SDK context must exist, and an activity must be found. Each
     * failure sends error 2005 to the event listener if one is set, logs an impression failure,
     * and returns without showing.
     */
    private void controlShow(Activity activity) {
        if (SdkContext.getContext() == null) {
            final AdError2 errorMessageTemp = ErrorCodes.getErrorCode("2005", "", "sdk init error");
            if (mEventListener != null) {
                mEventListener.onAdVideoError(errorMessageTemp);
            }
            mAdLoadManager.recordImpressionFail(ErrorCodes.getErrorCode("2005"));
            return;
        }

        // A null activity falls back to the SDK's top activity, and the show fails only if that is
        // null too.
        Activity activityRef = activity;
        if (activityRef == null) {
            activityRef = SdkContext.getInstance().getTopActivity();
        }
        if (activityRef == null) {
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2005"));
            }
            mAdLoadManager.recordImpressionFail(ErrorCodes.getErrorCode("2005"));
            return;
        }

        // Playback callbacks return through mBusinessRewardVideoListener, the same object that
        // receives load results.
        mAdLoadManager.show(activityRef, mBusinessRewardVideoListener);
    }

    @Override
    public String getAdType() {
        return "R";
    }

    @Override
    public AdEventInfo getTrackInfo() {
        if (mAdLoadManager != null) {
            return mAdLoadManager.getTrackInfo();
        }
        return null;
    }

    /**
     * Returns false while the SDK context is missing, without asking the load manager.
     */
    public boolean isAdReady() {
        if (SdkContext.getContext() == null) {
            return false;
        }
        return mAdLoadManager.isAdReady();
    }

    @Override
    public void load() {
        // The load manager builds a fresh request for this call, and load results arrive on
        // mBusinessRewardVideoListener.
        mAdLoadManager.startLoadAd(mBusinessRewardVideoListener);
    }

    /**
     * AD related callback settings
     */
    @Override
    public void setEventListener(AdEventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void setLoadListener(AdLoadListener listener) {
        mLoadListener = listener;
    }

    @Override
    public void setShowUnitId(String unitId) {
        if (mAdLoadManager != null) {
            mAdLoadManager.setShowUnitId(unitId);
        }
    }

    @Override
    public void show(Activity activity) {
        controlShow(activity);
    }

    @Override
    public void load(AdRequest2 loadRequest) {
        // The request must be a RewardVideoLoadRequest or the cast throws ClassCastException. The
        // load manager overwrites the request's business listener with this object's listener.
        mAdLoadManager.startLoadAd((RewardVideoLoadRequest) loadRequest, mBusinessRewardVideoListener);
    }

    /**
     * Each callback posts its work with runOnMain and reads the volatile listener fields inside
     * the posted task. The listener used is therefore whatever is set when the task runs, and a
     * null listener drops the event. Load results go to mLoadListener and playback events go to
     * mEventListener.
     */
    private final RewardVideoBusinessListener mBusinessRewardVideoListener = new RewardVideoBusinessListener() {
        @Override
        public void onDeeplinkCallback(AdWrapper adWrapper, final boolean didSucceed) {
            // The posted task is empty, so deeplink results reach no listener.
            SdkContext.getInstance().runOnMain(() -> {
                // Deeplink results are not forwarded to the event listener.
            });
        }

        @Override
        public void onReward(AdWrapper adCoreInfo) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mEventListener != null) {
                    mEventListener.onReward(adCoreInfo);
                }
            });
        }

        @Override
        public void onRewardedVideoAdClosed(AdWrapper adCoreInfo) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mEventListener != null) {
                    mEventListener.onAdClose(adCoreInfo);
                }
            });
        }

        @Override
        public void onRewardedVideoAdFailed(final AdError2 error) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(error);
                }
            });
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // fillAd runs on the callback's own thread before onAdLoaded is posted, so it has
            // finished before the load listener is told.
            mAdLoadManager.fillAd();
            SdkContext.getInstance().runOnMain(() -> {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded();
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayClicked(AdWrapper adCoreInfo) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mEventListener != null) {
                    mEventListener.onAdClick(adCoreInfo);
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayEnd(AdWrapper adCoreInfo) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mEventListener != null) {
                    mEventListener.onAdVideoEnd(adCoreInfo);
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayFailed(final AdError2 error, AdWrapper adCoreInfo) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mEventListener != null) {
                    mEventListener.onAdVideoError(error);
                }
            });
            // The impression failure is logged at once on the calling thread, not inside the
            // main-thread post.
            mAdLoadManager.recordImpressionFail(error);
        }

        @Override
        public void onRewardedVideoAdPlayStart(AdWrapper adCoreInfo) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mEventListener != null) {
                    mEventListener.onAdVideoStart(adCoreInfo);
                }
            });
        }
    };

    private static final String TAG = "Luna.NVRewardVideoAd";
}

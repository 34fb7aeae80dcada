/*
 * Public entry point for rewarded-interstitial ads ("RI") of one placement. It hands loading and
 * showing to a BrimeVikAdLoadManager and gives the manager one shared BrimeVikBusinessListener for
 * every load and show call. That listener moves load results to the AdLoadListener and playback
 * events to the AdEventListener by posting them to the main thread through SdkContext.runOnMain.
 * The listener fields are read only when the posted Runnable runs, so a listener set after load()
 * still gets later events, and a null listener just drops them. Show failures found here, before
 * the manager is reached, are reported on the caller's thread and logged as impression failures.
 */
package org.syvato.mediation.mediation.brimeVikAd;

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

/**
 * 激励插屏外部使用
 */
public final class BrimeVikAd implements MediationAdapter {

  private static final String TAG = "Luna.NVRewardVideoAd";
  /**
   * This is the only bridge instance, passed to both load paths and to show, so every callback
   * from the manager or the event bridge ends here and reads the current listener fields.
   */
  private final BrimeVikBusinessListener mBusinessBrimeVikListener =
      new BrimeVikBusinessListener() {

        @Override
        public void onRewardedInterAdLoaded() {
          // The manager is told through fillAd on the callback's own thread, before the load
          // listener is notified on the main thread.
          mAdLoadManager.fillAd();
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
              }
            }
          });
        }

        @Override
        public void onRewardedInterAdFailed(final AdError2 errorCode) {
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mLoadListener != null) {
                mLoadListener.onAdLoadFail(errorCode);
              }
            }
          });
        }

        @Override
        public void onRewardedInterAdPlayStart(final AdWrapper adWrapper) {
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mEventListener != null) {
                mEventListener.onAdVideoStart(adWrapper);
              }
            }
          });
        }

        @Override
        public void onRewardedInterAdPlayEnd(final AdWrapper adWrapper) {
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mEventListener != null) {
                mEventListener.onAdVideoEnd(adWrapper);
              }
            }
          });
        }

        @Override
        public void onRewardedInterAdClosed(final AdWrapper adWrapper) {
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mEventListener != null) {
                mEventListener.onAdClose(adWrapper);
              }
            }
          });
        }

        @Override
        public void onRewardedInterAdPlayFailed(final AdError2 errorCode,
                                                AdWrapper adWrapper) {
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mEventListener != null) {
                mEventListener.onAdVideoError(errorCode);
              }
            }
          });
          // The impression failure is logged on the callback thread right after posting, so it can
          // be recorded before the event listener's onAdVideoError runs.
          mAdLoadManager.recordImpressionFail(errorCode);
        }

        @Override
        public void onRewardedInterAdPlayClicked(final AdWrapper adWrapper) {
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mEventListener != null) {
                mEventListener.onAdClick(adWrapper);
              }
            }
          });
        }

        @Override
        public void onReward(final AdWrapper adWrapper) {
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mEventListener != null) {
                mEventListener.onReward(adWrapper);
              }
            }
          });
        }

        @Override
        public void onDeeplinkCallback(AdWrapper adWrapper, boolean isSuccess) {
          SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
              if (mEventListener != null) {
                // deeplink results are not forwarded to the event listener
              }
            }
          });
        }
      };
  private final BrimeVikAdLoadManager mAdLoadManager;
  /**
   * Both listener fields are volatile because the setters may run on any thread while the posted
   * Runnables read them on the main thread.
   */
  private volatile AdEventListener       mEventListener;
  private volatile AdLoadListener        mLoadListener;

  public BrimeVikAd(String placementId) {
    mAdLoadManager = new BrimeVikAdLoadManager(placementId);
  }

  /**
   * With no SdkContext context, show fails with code 2005. A null activity falls back to the top
   * activity, and if that is also null the listener gets 5001 while the impression log uses 2005.
   * All of these error callbacks run synchronously on the caller's thread.
   */
  private void controlShow(Activity activity) {
    if (SdkContext.getContext() == null) {
      AdError2 errorCode = ErrorCodes.getErrorCode("2005",
          "2005", "context is null");
      if (mEventListener != null) {
        mEventListener.onAdVideoError(errorCode);
      }
      // recordImpressionFail logs only when the manager holds a cached BrimeVikAdapter; otherwise
      // it returns without logging.
      mAdLoadManager.recordImpressionFail(ErrorCodes.getErrorCode("2005"));
      return;
    } else if (activity == null) {
      activity = SdkContext.getInstance().getTopActivity();
    }

    if (activity == null) {
      AdError2 errorCode =
          ErrorCodes.getErrorCode("5001", "", "sdk init error");
      if (mEventListener != null) {
        mEventListener.onAdVideoError(errorCode);
      }
      mAdLoadManager.recordImpressionFail(ErrorCodes.getErrorCode("2005"));
    } else {
      mAdLoadManager.show(activity, mBusinessBrimeVikListener);
    }
  }

  @Override
  public String getAdType() {
    // Same type tag that BrimeVikAdapter.getAdType returns.
    return "RI";
  }

  @Override
  public AdEventInfo getTrackInfo() {
    if(mAdLoadManager != null){
      return mAdLoadManager.getTrackInfo();
    }
    return null;
  }

  public boolean isAdReady() {
    // A missing context reports not ready even when an ad is cached.
    if (SdkContext.getContext() == null) {
      return false;
    }
    return mAdLoadManager.isAdReady();
  }

  @Override
  public void load() {
    // Loads with a fresh default BrimeVikRequest built by the manager.
    mAdLoadManager.startLoadAd(mBusinessBrimeVikListener);
  }

  @Override
  public void setEventListener(AdEventListener rewardVideoAdListener) {
    mEventListener = rewardVideoAdListener;
  }

  @Override
  public void setLoadListener(AdLoadListener rewardVideoLoadListener) {
    mLoadListener = rewardVideoLoadListener;
  }

  @Override
  public void setShowUnitId(String rewardVideoAdListener) {
    if(mAdLoadManager != null){
      mAdLoadManager.setShowUnitId(rewardVideoAdListener);
    }
  }

  @Override
  public void show(Activity activity) {
    controlShow(activity);
  }

  @Override
  public void load(AdRequest2 adRequest2) {
    // The request must be a BrimeVikRequest or the cast throws ClassCastException; the manager
    // overwrites its businessListener with the shared bridge.
    mAdLoadManager.startLoadAd((BrimeVikRequest) adRequest2, mBusinessBrimeVikListener);
  }
}

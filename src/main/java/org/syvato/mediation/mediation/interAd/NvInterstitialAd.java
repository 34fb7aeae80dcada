/*
 * Public interstitial for one unit id, implementing MediationAdapter over an
 * InterstitialAdLoadManager. load hands the manager this instance's inner
 * BusinessInterstitialListener, and show resolves an Activity before delegating. Each inner
 * callback is re-posted through SdkContext.runOnMain, with load results going to the
 * AdLoadListener and show-time events going to the AdEventListener. Those listener fields are
 * volatile and read inside each Runnable, so the listener set when the Runnable runs is the one
 * used, and a null listener drops the event.
 */
package org.syvato.mediation.mediation.interAd;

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

public final class NvInterstitialAd implements MediationAdapter {
    private static final String TAG = "Luna.NVInterstitial";
    /**
     * One instance serves every load and show, so callbacks from each go to whichever listeners
     * this ad holds at that moment.
     */
    private final BusinessInterstitialListener mBusinessInterstitialListener = new BusinessInterstitialListener() {
        @Override
        public void onInterstitialAdClick(final AdWrapper adWrapper) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mEventListener != null) {
                        NvInterstitialAd.this.mEventListener.onAdClick(adWrapper);
                    }

                }
            });
        }

        @Override
        public void onInterstitialAdClose(final AdWrapper adWrapper) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mEventListener != null) {
                        NvInterstitialAd.this.mEventListener.onAdClose(adWrapper);
                    }

                }
            });
        }

        @Override
        public void onInterstitialAdLoadFail(final AdError2 error) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mLoadListener != null) {
                        NvInterstitialAd.this.mLoadListener.onAdLoadFail(error);
                    }

                }
            });
        }

        @Override
        public void onInterstitialAdLoaded() {
            // fillAd on the manager runs on the calling thread, before the load listener's
            // notification is even posted.
            NvInterstitialAd.this.mAdLoadManager.fillAd();
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mLoadListener != null) {
                        NvInterstitialAd.this.mLoadListener.onAdLoaded();
                    }

                }
            });
        }

        @Override
        public void onInterstitialAdVideoEnd(final AdWrapper adWrapper) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mEventListener != null) {
                        NvInterstitialAd.this.mEventListener.onAdVideoEnd(adWrapper);
                    }

                }
            });
        }

        @Override
        public void onInterstitialAdVideoError(final AdError2 error) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mEventListener != null) {
                        NvInterstitialAd.this.mEventListener.onAdVideoError(error);
                    }

                }
            });
            // The impression failure is logged on the calling thread right after the error is
            // posted, without waiting for that Runnable.
            NvInterstitialAd.this.mAdLoadManager.recordImpressionFail(error);
        }

        @Override
        public void onInterstitialAdVideoStart(final AdWrapper adWrapper) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mEventListener != null) {
                        NvInterstitialAd.this.mEventListener.onAdVideoStart(adWrapper);
                    }

                }
            });
        }

        @Override
        public void onInterstitialAdShow(final AdWrapper adWrapper) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mEventListener != null) {
                        NvInterstitialAd.this.mEventListener.onAdShow(adWrapper);
                    }

                }
            });
        }

        @Override
        public void onDeeplinkCallback(final AdWrapper adWrapper, boolean success) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    // Deeplink results are not forwarded to the event listener.
                }
            });
        }

        @Override
        public void onReward(final AdWrapper adWrapper) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                public void run() {
                    if (NvInterstitialAd.this.mEventListener != null) {
                        NvInterstitialAd.this.mEventListener.onReward(adWrapper);
                    }

                }
            });
        }
    };
    private volatile AdEventListener mEventListener;
    /**
     * Set once in the constructor and final, so it is non-null for the life of this ad.
     */
    private final InterstitialAdLoadManager mAdLoadManager;
    private volatile AdLoadListener mLoadListener;

    public NvInterstitialAd(String unitId) {
        this.mAdLoadManager = new InterstitialAdLoadManager(unitId);
    }

    /**
     * A null activity falls back to the top activity from SdkContext, and only if that is also
     * null does the show fail.
     */
    private void controlShow(Activity activity) {
        if (activity == null) {
            activity = SdkContext.getInstance().getTopActivity();
        }

        if (activity == null) {
            // Error "2005" is given to the event listener directly on this thread, not through
            // runOnMain like the other events.
            if (this.mEventListener != null) {
                this.mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2005"));
            }

            this.mAdLoadManager.recordImpressionFail(ErrorCodes.getErrorCode("2005"));
        } else {
            // The inner listener is passed, so show events return through the same re-posting
            // callbacks as load events.
            this.mAdLoadManager.show(activity, this.mBusinessInterstitialListener);
        }
    }

    @Override
    public String getAdType() {
        return "I";
    }

    @Override
    public AdEventInfo getTrackInfo() {
        return this.mAdLoadManager != null ? this.mAdLoadManager.getTrackInfo() : null;
    }

    public boolean isAdReady() {
        // Reports not ready while SdkContext has no context, without asking the manager.
        return SdkContext.getContext() == null ? false : this.mAdLoadManager.isAdReady();
    }

    @Override
    public void load() {
        // Loads with a default request that carries this instance's inner listener.
        this.mAdLoadManager.startLoadAd(this.mBusinessInterstitialListener);
    }

    @Override
    public void load(AdRequest2 request) {
        // The request must be an InterstitialLoadRequest, and any listener already on it is
        // replaced by this instance's inner one.
        this.mAdLoadManager.startLoadAd((InterstitialLoadRequest)request, this.mBusinessInterstitialListener);
    }

    @Override
    public void setEventListener(AdEventListener eventListener) {
        this.mEventListener = eventListener;
    }

    @Override
    public void setLoadListener(AdLoadListener loadListener) {
        this.mLoadListener = loadListener;
    }

    @Override
    public void setShowUnitId(String showUnitId) {
        if (this.mAdLoadManager != null) {
            this.mAdLoadManager.setShowUnitId(showUnitId);
        }
    }

    @Override
    public void show(Activity activity) {
        this.controlShow(activity);
    }
}

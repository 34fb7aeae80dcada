/*
 * Exposes one unit's splash ad through the MediationAdapter interface by delegating to an
 * AppOpenAdLoadManager built for that unit. load wraps the caller's AdLoadListener in a
 * SplashAdLoadListener, and show wraps the AdEventListener in a SplashAdEventListener. Each
 * wrapper hands its callbacks to SdkContext.runOnMain and reads the listener field only when the
 * posted code runs, so a listener replaced after load or show still gets later events. Show
 * failures are reported to the listener and also recorded through the manager's
 * recordImpressionFail.
 */
package org.syvato.mediation.mediation.appOpenAd;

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

public final class AppOpenAd2 implements MediationAdapter {
    private static final String TAG = "Luna.NVSplashAd";
    /**
     * Final and assigned in the constructor, so it is non-null in every method called after
     * construction.
     */
    private final AppOpenAdLoadManager mAdLoadManager;
    /**
     * Both listener fields are read when a callback runs, not captured when load or show is
     * called.
     */
    private AdEventListener mEventListener;
    private AdLoadListener mLoadListener;

    public AppOpenAd2(final String unitId) {
        mAdLoadManager = new AppOpenAdLoadManager(unitId);
    }

    @Override
    public String getAdType() {
        return "S";
    }

    @Override
    public AdEventInfo getTrackInfo() {
        if (this.mAdLoadManager != null) {
            return this.mAdLoadManager.getTrackInfo();
        }
        return null;
    }

    public boolean isAdReady() {
        // Reports not ready while SdkContext has no context, without asking the manager.
        if (SdkContext.getContext() == null) {
            return false;
        }
        return this.mAdLoadManager.isAdReady();
    }

    @Override
    public void load() {
        load(null);
    }

    @Override
    public void setEventListener(final AdEventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    @Override
    public void setLoadListener(final AdLoadListener mLoadListener) {
        this.mLoadListener = mLoadListener;
    }

    @Override
    public void setShowUnitId(final String mShowUnitId) {
        if (this.mAdLoadManager != null) {
            this.mAdLoadManager.setShowUnitId(mShowUnitId);
        }
    }

    @Override
    public void show(Activity preferredActivity) {
        // Falls back to the top activity that SdkContext tracks. If that is also null, the show
        // fails with code "2005": the listener is told, the failure is logged, and the manager's
        // show is never called.
        if (preferredActivity == null) {
            preferredActivity = SdkContext.getInstance().getTopActivity();
        }
        if (preferredActivity == null) {
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2005"));
            }
            mAdLoadManager.recordImpressionFail(ErrorCodes.getErrorCode("2005"));
            return;
        }
        // A new listener is made for each show, so its once-only dismiss flag starts clear.
        // Dismiss maps to onAdClose and show failure to onAdVideoError.
        SplashAdEventListener listener = new SplashAdEventListener() {
            @Override
            public void onAdClick(final AdWrapper adInfo) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (AppOpenAd2.this.mEventListener != null) {
                        AppOpenAd2.this.mEventListener.onAdClick(adInfo);
                    }
                });
            }

            @Override
            public void onAdDismiss(final AdWrapper adInfo) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (AppOpenAd2.this.mEventListener != null) {
                        AppOpenAd2.this.mEventListener.onAdClose(adInfo);
                    }
                });
            }

            @Override
            public void onAdShow(final AdWrapper adInfo) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (AppOpenAd2.this.mEventListener != null) {
                        AppOpenAd2.this.mEventListener.onAdShow(adInfo);
                    }
                });
            }

            @Override
            public void onAdShowFail(final AdError2 adError) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (AppOpenAd2.this.mEventListener != null) {
                        AppOpenAd2.this.mEventListener.onAdVideoError(adError);
                    }
                });
                // Recorded outside runOnMain, so the failure is logged even when no event listener
                // is set.
                AppOpenAd2.this.mAdLoadManager.recordImpressionFail(adError);
            }

            @Override
            public void onDeeplinkCallback(final AdWrapper adInfo, final boolean deeplinkSuccess) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (AppOpenAd2.this.mEventListener != null) {
                        final AdEventListener eventListener = AppOpenAd2.this.mEventListener;
                    }
                });
            }
        };
        mAdLoadManager.show(preferredActivity, listener);
    }

    @Override
    public void load(final AdRequest2 adRequest) {
        // Built fresh for each load call, so each request has its own returned-once flag and its
        // own timer.
        SplashAdLoadListener loadListener = new SplashAdLoadListener() {
            @Override
            public void onAdLoadFail(final String s, final AdError2 adError) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (AppOpenAd2.this.mLoadListener != null) {
                        AppOpenAd2.this.mLoadListener.onAdLoadFail(adError);
                    }
                });
            }

            @Override
            public void onAdLoaded(final String s) {
                // The manager's fillAd runs on the delivering thread before the loaded callback is
                // posted.
                AppOpenAd2.this.mAdLoadManager.fillAd();
                SdkContext.getInstance().runOnMain(() -> {
                    if (AppOpenAd2.this.mLoadListener != null) {
                        AppOpenAd2.this.mLoadListener.onAdLoaded();
                    }
                });
            }

            @Override
            public void onTimeout(final String s) {
                // A timeout reaches the caller as a load failure with code "2001", so callers only
                // ever see loaded or failed.
                SdkContext.getInstance().runOnMain(() -> {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadFail(ErrorCodes.getErrorCode("2001", "", ""));
                    }
                });
            }
        };
        // With a null request the manager builds a default SplashAdRequest. A non-null request
        // must be a SplashAdRequest, or the cast throws ClassCastException.
        if (adRequest == null) {
            mAdLoadManager.startLoadAd(loadListener);
        } else {
            mAdLoadManager.startLoadAd((SplashAdRequest) adRequest, loadListener);
        }
    }
}

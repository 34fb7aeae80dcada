/*
 * Receives a splash adapter's display events, logs them through AdLogEvent with the adapter's
 * tracker info, and forwards them to the caller's SplashAdEventListener, wrapping the adapter with
 * AdWrapper.fromAdapter. Dismissal ends the show: after forwarding, it clears the adapter's
 * listener, destroys the adapter and drops the business listener. Click, show and deeplink events
 * that arrive after that are not forwarded.
 */
package org.syvato.mediation.mediation.appOpenAd;

import android.os.SystemClock;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

public final class SplashAdEventForwarder implements CustomSplashEventListener {
    private final CustomSplashAdapter mCustomSplashAdapter;
    private SplashAdEventListener mBusinessSplashEventListener;

    public SplashAdEventForwarder(final CustomSplashAdapter mCustomSplashAdapter, final SplashAdEventListener mBusinessSplashEventListener) {
        this.mCustomSplashAdapter = mCustomSplashAdapter;
        this.mBusinessSplashEventListener = mBusinessSplashEventListener;
    }

    @Override
    public void onAdShowError(final AdError2 sdkErrorReason) {
        this.mBusinessSplashEventListener.onAdShowFail(sdkErrorReason);
    }

    @Override
    public void onDeeplinkCallback(final boolean deeplinkSuccess) {
        if (this.mBusinessSplashEventListener != null) {
            this.mBusinessSplashEventListener.onDeeplinkCallback(AdWrapper.fromAdapter(this.mCustomSplashAdapter), deeplinkSuccess);
        }
    }

    @Override
    public void onSplashAdClick() {
        new AdLogEvent.AdLogEventBuilder().adClick(this.mCustomSplashAdapter.getTrackerInfo());
        if (this.mBusinessSplashEventListener != null) {
            this.mBusinessSplashEventListener.onAdClick(AdWrapper.fromAdapter(this.mCustomSplashAdapter));
        }
    }

    @Override
    public void onSplashAdDismiss() {
        new AdLogEvent.AdLogEventBuilder().adClose(this.mCustomSplashAdapter.getTrackerInfo());
        if (this.mBusinessSplashEventListener != null) {
            // Goes through onCallbackAdDismiss, so a repeated dismiss does not reach onAdDismiss
            // twice.
            this.mBusinessSplashEventListener.onCallbackAdDismiss(AdWrapper.fromAdapter(this.mCustomSplashAdapter));
        }
        // Clearing and destroying come only after the caller has been told, so the AdWrapper
        // passed above is built from the adapter before it is destroyed.
        if (this.mCustomSplashAdapter != null) {
            this.mCustomSplashAdapter.clearEventListener();
        }
        if (this.mCustomSplashAdapter != null) {
            this.mCustomSplashAdapter.destroy();
        }
        this.mBusinessSplashEventListener = null;
    }

    @Override
    public void onSplashAdShow() {
        // The impression time is stamped before the impression is logged, so the log entry carries
        // it.
        this.mCustomSplashAdapter.getTrackerInfo().setImpressionTime(SystemClock.elapsedRealtime());
        new AdLogEvent.AdLogEventBuilder().adImpression(this.mCustomSplashAdapter.getTrackerInfo());
        if (this.mBusinessSplashEventListener != null) {
            this.mBusinessSplashEventListener.onAdShow(AdWrapper.fromAdapter(this.mCustomSplashAdapter));
        }
    }
}

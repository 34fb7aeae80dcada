/*
 * Per-show bridge from an adapter's raw events to a BusinessInterstitialListener, created by
 * InterstitialAdLoadManager.show. Each event is passed on with an AdWrapper built from the
 * adapter, and impression, click, close and reward also stamp tracker times or write AdLogEvent
 * records. Both references are fixed at construction, and the business listener may be null, so
 * every forward checks it first.
 */
package org.syvato.mediation.mediation.interAd;

import android.os.SystemClock;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

public final class InterstitialEventListener implements CustomInterstitialEventListener {
    private static final String TAG = "Luna.InterstitialEventListener";
    private final BusinessInterstitialListener mBusinessInterstitialListener;
    private final CustomInterstitialAdapter mCustomInterstitialAdapter;

    public InterstitialEventListener(CustomInterstitialAdapter customInterstitialAdapter, BusinessInterstitialListener businessInterstitialListener) {
        this.mBusinessInterstitialListener = businessInterstitialListener;
        this.mCustomInterstitialAdapter = customInterstitialAdapter;
    }

    @Override
    public void onDeeplinkCallback(boolean success) {

    }

    @Override
    public void onInterstitialAdClick() {
        // The app is told of the click before the click log is written, both from the same
        // tracker.
        if (this.mBusinessInterstitialListener != null) {
            this.mBusinessInterstitialListener.onInterstitialAdClick(AdWrapper.fromAdapter(this.mCustomInterstitialAdapter));
        }

        (new AdLogEvent.AdLogEventBuilder()).adClick(this.mCustomInterstitialAdapter.getTrackerInfo());
    }

    @Override
    public void onInterstitialAdClose() {
        if (this.mCustomInterstitialAdapter != null) {
            // The close time is stamped first, so the close log written at the end of this method
            // carries it.
            this.mCustomInterstitialAdapter.getTrackerInfo().setCloseTime(SystemClock.elapsedRealtime());

            // The adapter is unhooked and destroyed before the app hears of the close, and any
            // Throwable from this cleanup is swallowed so the close callback and log still run.
            try {
                // Sets the adapter's listener field to null, so the adapter no longer holds a
                // reference to this bridge.
                this.mCustomInterstitialAdapter.clearEventListener();
                this.mCustomInterstitialAdapter.destroy();
            } catch (Throwable e) {
            }

            if (this.mBusinessInterstitialListener != null) {
                // The AdWrapper is built from the adapter after destroy, from the same object
                // passed in at construction.
                this.mBusinessInterstitialListener.onInterstitialAdClose(AdWrapper.fromAdapter(this.mCustomInterstitialAdapter));
            }

            (new AdLogEvent.AdLogEventBuilder()).adClose(this.mCustomInterstitialAdapter.getTrackerInfo());
        }

    }

    @Override
    public void onInterstitialAdShow() {
        // The impression time is stamped and the impression logged before the app is told the ad
        // is showing.
        this.mCustomInterstitialAdapter.getTrackerInfo().setImpressionTime(SystemClock.elapsedRealtime());
        (new AdLogEvent.AdLogEventBuilder()).adImpression(this.mCustomInterstitialAdapter.getTrackerInfo());
        if (this.mBusinessInterstitialListener != null) {
            this.mBusinessInterstitialListener.onInterstitialAdShow(AdWrapper.fromAdapter(this.mCustomInterstitialAdapter));
        }

    }

    @Override
    public void onInterstitialAdVideoEnd() {
        // Video start and end are only passed on, with no tracker update or log entry.
        if (this.mCustomInterstitialAdapter != null) {
            if (this.mBusinessInterstitialListener != null) {
                this.mBusinessInterstitialListener.onInterstitialAdVideoEnd(AdWrapper.fromAdapter(this.mCustomInterstitialAdapter));
            }

        }
    }

    @Override
    public void onInterstitialAdVideoError(AdError2 error) {
        // Passed on unchanged; for NvInterstitialAd's listener this also leads to an
        // impression-fail log.
        if (this.mBusinessInterstitialListener != null) {
            this.mBusinessInterstitialListener.onInterstitialAdVideoError(error);
        }

    }

    @Override
    public void onInterstitialAdVideoStart() {
        if (this.mCustomInterstitialAdapter != null) {
            if (this.mBusinessInterstitialListener != null) {
                this.mBusinessInterstitialListener.onInterstitialAdVideoStart(AdWrapper.fromAdapter(this.mCustomInterstitialAdapter));
            }

        }
    }

    @Override
    public void onReward() {
        (new AdLogEvent.AdLogEventBuilder()).adReward(this.mCustomInterstitialAdapter.getTrackerInfo());
        if (this.mBusinessInterstitialListener != null) {
            this.mBusinessInterstitialListener.onReward(AdWrapper.fromAdapter(this.mCustomInterstitialAdapter));
        }

    }

}

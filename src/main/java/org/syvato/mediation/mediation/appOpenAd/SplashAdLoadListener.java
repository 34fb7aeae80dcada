/*
 * Delivers one result per load request: loaded, failed or timed out. startCountDown starts a Timer
 * that calls onTimeout after fetchAdTimeout milliseconds, and the onCallback methods cancel that
 * timer. markReturned lets only the first of the three outcomes reach the subclass, and each
 * outcome carries the id set through setRequestId.
 */
package org.syvato.mediation.mediation.appOpenAd;

import java.util.Timer;
import java.util.TimerTask;

import org.syvato.mediation.mediation.basic.api.AdError2;

public abstract class SplashAdLoadListener {
    private final TimerTask mTimerTask;
    private String mRequestId;
    private Timer mTimer;
    // Set once loaded, failed or timed out, so only the first result is delivered.
    private boolean mHasReturn = false;

    public SplashAdLoadListener() {
        this.mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread, so onTimeout is called from there, not through
                // runOnMain.
                if (SplashAdLoadListener.this.markReturned()) {
                    SplashAdLoadListener.this.onTimeout(SplashAdLoadListener.this.mRequestId);
                }
            }
        };
    }

    /**
     * Synchronized so that the timer thread and a load callback cannot both succeed. For example,
     * a load that arrives after the timeout finds mHasReturn true and is dropped.
     */
    private synchronized boolean markReturned() {
        if (this.mHasReturn) {
            return false;
        }
        this.mHasReturn = true;
        return true;
    }

    public abstract void onAdLoadFail(final String p0, final AdError2 p1);

    public abstract void onAdLoaded(final String p0);

    public abstract void onTimeout(final String p0);

    public void onCallbackAdLoadFail(final AdError2 adError2) {
        // Cancelling stops a pending timeout. The timer is null when startCountDown was never
        // called.
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        if (this.markReturned()) {
            this.onAdLoadFail(this.mRequestId, adError2);
        }
    }

    public void onCallbackAdLoaded() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        if (this.markReturned()) {
            this.onAdLoaded(this.mRequestId);
        }
    }

    public void setRequestId(final String mRequestId) {
        this.mRequestId = mRequestId;
    }

    /**
     * The delay is in milliseconds, as Timer.schedule takes it.
     */
    public void startCountDown(final int fetchAdTimeout) {
        if (this.mTimer == null) {
            this.mTimer = new Timer();
        }
        this.mTimer.schedule(this.mTimerTask, fetchAdTimeout);
    }
}

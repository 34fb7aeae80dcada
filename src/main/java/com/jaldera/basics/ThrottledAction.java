/*
 * Throttles one shared action on the uptime clock, with a single synchronized entry point that
 * guards the check together with the time stamp.
 */
package com.jaldera.basics;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

public final class ThrottledAction {
    public final Function0 action;
    public final AtomicLong lastRunTime;
    public final long intervalMillis;

    public ThrottledAction(long intervalMillis, Function0 action) {
        this.intervalMillis = intervalMillis;
        this.action = action;
        this.lastRunTime = new AtomicLong(0);
    }

    // Runs the action only if at least intervalMillis have passed since the last run
    public final synchronized void tryRun() {
        if (SystemClock.uptimeMillis() - lastRunTime.get() >= intervalMillis) {
            action.invoke();
            // The stamp is taken after invoke returns, so the interval counts from the action's
            // end, and an action that throws leaves the old stamp in place.
            lastRunTime.set(SystemClock.uptimeMillis());
        }
    }
}

/*
 * Sends update events to an event logger named "up", but only when the count check chosen by the
 * large flag allows it. Otherwise the event is dropped with no error.
 */
package app.update;

import android.os.Bundle;

import analytics.EventLoggerFactory;
import app.quota.ValueChecks;

public abstract class Analytics {
    public static EventLoggerFactory analytics = EventLoggerFactory.create("up");

    public static void logEvent(String eventName, Bundle bundle, boolean large) {
        if (large) {
            if (!ValueChecks.isLargeCountAllowed()) {
                return;
            }
        } else {
            if (!ValueChecks.isSmallCountAllowed()) {
                return;
            }
        }
        analytics.log(eventName, bundle);
    }
}

/*
 * Tracks one impression per start. start creates a fresh AdImpressionEvent holding the session id
 * and start time, and finish records the status code and sends the event to AnalyticsTracker once.
 */
package billing;

import app.analytics.AnalyticsTracker;
import events.AdImpressionEvent;
import app.billing2.StringDecoder;

/**
 * Reports a started event once, together with its status code.
 */
public class EventTracker {

    public static final String label = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    public AdImpressionEvent session;
    public boolean reported = false;

    public void start(long timestamp, String sessionId) {
        reported = false;
        session = new AdImpressionEvent(sessionId);
        session.startTime = String.valueOf(timestamp);
    }

    public void finish(int status) {
        // Calls before start, or after the first finish, do nothing: finish(200) followed by
        // finish(500) sends only "200".
        if (session != null && !reported) {
            reported = true;
            session.code = String.valueOf(status);
            AnalyticsTracker.trackImpression(session);
        }
    }
}

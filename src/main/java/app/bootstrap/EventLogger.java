package app.bootstrap;

import android.os.Bundle;

/**
 * Sends analytics events to a concrete client implementation.
 */
public interface EventLogger {

    /**
     * Logs a single analytics event.
     *
     * @param from      source identifier
     * @param eventName event name
     * @param param     event parameters, may be null
     */
    void logEvent(int from, String eventName, Bundle param);
}

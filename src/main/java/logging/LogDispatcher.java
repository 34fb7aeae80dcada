package logging;

import android.os.Bundle;

import app.bootstrap.EventLogger;

/**
 * Hands the tracking SDK's events to the logger the app installs (RemoteConfigManager.setup installs
 * the Firebase Analytics one). Events sent before a logger is installed are dropped.
 */
public final class LogDispatcher {
    private static volatile EventLogger logger;

    public static void setLogger(EventLogger eventLogger) {
        logger = eventLogger;
    }

    public static void logEvent(int from, String eventName, Bundle param) {
        EventLogger current = logger;
        if (current != null) {
            current.logEvent(from, eventName, param);
        }
    }
}

package app.analytics3;

import app.broadcast.ConnectivityMonitor;

/**
 * The session state ActivityTracker drives: the uploader whose message 7 ends a session after 30
 * seconds in the background, the network monitor refreshed on each stop, and the foreground /
 * background flags (2097152 when the first activity starts, 2048 when the last one stops), which
 * go to ForegroundTracker's listeners.
 */
public class SessionTracker {
    public final EventUploader sessionManager = new EventUploader();
    public final ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor();

    public void handleTrimLevel(int level) {
        if (level == 2097152) {
            ForegroundTracker.notifyForeground(true);
        } else if (level == 2048) {
            ForegroundTracker.notifyForeground(false);
        }
    }

    public static class SingletonHolder {
        public static final SessionTracker instance = new SessionTracker();
    }
}

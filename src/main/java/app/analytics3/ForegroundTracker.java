package app.analytics3;

import java.util.ArrayList;

/**
 * Tells its listeners when the app comes to the foreground (the first activity started) and goes
 * to the background (the last activity stopped). SessionTracker.handleTrimLevel notifies it.
 */
public abstract class ForegroundTracker {
    public static final ArrayList listeners = new ArrayList<>();

    public static void addListener(ForegroundListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void notifyForeground(boolean foreground) {
        ArrayList<ForegroundListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<ForegroundListener>(listeners);
        }
        for (ForegroundListener listener : copy) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }

    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }
}

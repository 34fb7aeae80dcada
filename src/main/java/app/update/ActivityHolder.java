package app.update;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ActivityHolder {
    /**
     * Weak, so holding the current activity never keeps a destroyed one alive.
     */
    public static WeakReference currentActivityRef = new WeakReference((Object) null);
    /**
     * Incremented on resume and decremented on pause, never below zero.
     */
    public static AtomicInteger resumedCount = new AtomicInteger(0);
    /**
     * Plain ArrayList. The lifecycle callbacks copy it before iterating.
     */
    public static List<ActivityHolder.Listener> listeners = new ArrayList();
    public static boolean initialized;

    public static Activity getCurrentActivity() {
        return (Activity) currentActivityRef.get();
    }

    /**
     * Remove an activity state change listener.
     * @param listener Implementation of ActivityHolder.Listener interface that has previously been added to the list of
     * state change listeners.
     */
    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * True while at least one activity is between resume and pause.
     */
    public static boolean hasResumedActivity() {
        return resumedCount.get() > 0;
    }

    /**
     * Interface to implement to be notified of changes in activity state
     */
    public interface Listener {
        /**
         * Android activity's onStart was called
         * @param activity The started activity
         */
        void onStarted(Activity activity);

        /**
         * Android activity's onStop was called
         * @param activity The stopped activity
         */
        void onStopped(Activity activity);
    }
}

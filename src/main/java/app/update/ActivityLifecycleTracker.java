/*
 * Feeds ActivityHolder from the application's activity lifecycle callbacks. Started and resumed
 * activities become the weakly held current activity, and resume and pause move the resumed
 * counter up and down. Destroy clears the reference only when it points at the destroyed activity,
 * and start and stop are forwarded to every registered listener. ActivityHolder's state changes
 * only once this tracker is registered with the Application.
 */
package app.update;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityLifecycleTracker implements android.app.Application.ActivityLifecycleCallbacks {


    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
        WeakReference ref = ActivityHolder.currentActivityRef;
        Activity act = (Activity) ref.get();
        if (act != null && act == activity) {
            ref.clear();
        }
    }

    public void onActivityPaused(Activity activity) {
        // The guard keeps the counter from going below zero if a pause arrives without a matching
        // resume.
        if (ActivityHolder.resumedCount.get() <= 0) {
            return;
        }
        ActivityHolder.resumedCount.decrementAndGet();
    }

    public void onActivityResumed(Activity activity) {
        ActivityHolder.currentActivityRef = new WeakReference(activity);
        ActivityHolder.resumedCount.incrementAndGet();
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        ActivityHolder.currentActivityRef = new WeakReference(activity);

        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        ArrayList<ActivityHolder.Listener> listeners = new ArrayList(ActivityHolder.listeners);
        for (ActivityHolder.Listener listener : listeners) {
            listener.onStarted(activity);
        }
    }

    public void onActivityStopped(Activity activity) {
        ArrayList<ActivityHolder.Listener> listeners = new ArrayList(ActivityHolder.listeners);
        for (ActivityHolder.Listener listener : listeners) {
            listener.onStopped(activity);
        }

    }
}

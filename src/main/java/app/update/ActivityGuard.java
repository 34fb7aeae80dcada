/*
 * Records which activity classes have been marked and answers whether the activity now in front is
 * one of them, reading the current activity from ActivityHolder. markActivityShown stores the
 * current activity's class name. isActivityShown returns true only when some activity is resumed,
 * the weak reference still holds an activity, and that activity's class name was stored earlier.
 */
package app.update;

import android.app.Activity;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ActivityGuard {
    /**
     * Keys are fully qualified activity class names. The value 1 is never read, so the map works
     * as a concurrent set.
     */
    public static final ConcurrentHashMap shownActivities = new ConcurrentHashMap();

    public static boolean isActivityShown() {
        String currentClassName = "";
        if (!ActivityHolder.hasResumedActivity()) {
            currentClassName = "";
        } else {
            final Activity currentActivity = ActivityHolder.getCurrentActivity();
            if (currentActivity == null) {
                currentClassName = "";
            } else {
                currentClassName = currentActivity.getClass().getName();
            }
        }
        // An empty name, from no resumed activity or a cleared reference, gives false.
        if (!TextUtils.isEmpty(currentClassName)) {
            return shownActivities.containsKey(currentClassName);
        }
        return false;
    }

    public static void markActivityShown() {
        Activity currentActivity = ActivityHolder.getCurrentActivity();
        String className = "";
        if (currentActivity != null) {
            className = currentActivity.getClass().getName();
        } else {
            className = "";
        }
        if (!TextUtils.isEmpty(className)) {
            shownActivities.put(className, 1);
        }
    }

}

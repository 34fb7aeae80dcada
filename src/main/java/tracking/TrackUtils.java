package tracking;

import android.app.Activity;
import android.os.Bundle;

import logging.LogDispatcher;

public final class TrackUtils {

    /**
     * Reports a page view as a "screen_view" event with the page name and the activity's class.
     */
    public static void trackPage(String pageName, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", pageName);
        bundle.putString("screen_class", activity.getClass().getSimpleName());
        LogDispatcher.logEvent(0, "screen_view", bundle);
    }
}

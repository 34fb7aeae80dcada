/*
 * Marker wrapper built from an Activity; the activity is not stored.
 */
package app.request2;

import android.app.Activity;

import api.Marker;

public final class ActivityProvider implements Marker {
    public ActivityProvider(Activity activity) {
    }
}

package ads.util;

import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

/**
 * The device's ANDROID_ID, "" when it cannot be read.
 */
public final class AndroidIdReader {
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The limit-ad-tracking setting read with the advertising id. */
    public static boolean isTrackingLimited() {
        return AdvertisingIdConnection.cachedLimitAdTracking;
    }

    public static boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public static boolean isAccessibilityOn(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }
}

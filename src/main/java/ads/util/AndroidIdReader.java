package ads.util;

import android.content.Context;
import android.provider.Settings;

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
}

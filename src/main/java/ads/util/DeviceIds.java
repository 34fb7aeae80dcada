package ads.util;

import android.content.Context;
import android.provider.Settings;

public abstract class DeviceIds {

    /** The device's Android ID, "" when it cannot be read. */
    public static String androidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}

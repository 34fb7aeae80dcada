package ads.util;

import android.content.Context;

/**
 * A system service, or null when the context is null or the lookup throws.
 */
public final class SystemServiceUtil {
    public static Object getSystemService(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            return context.getSystemService(name);
        } catch (Throwable e) {
            return null;
        }
    }
}

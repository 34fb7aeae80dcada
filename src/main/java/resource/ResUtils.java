package resource;

import com.component.cornerstone.AppHolder;

/**
 * Strings of the app's resources, for code that holds no context.
 */
public abstract class ResUtils {
    public static String getString(int resId) {
        return AppHolder.getApplication().getString(resId);
    }
}

/*
 * Returns the default display locale, reading the category-specific default only above API level N
 * and the plain default otherwise.
 */
package app.http;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.Locale;

public abstract class LocaleUtils {
    @SuppressLint("NewApi")
    public static Locale displayLocale() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            return Locale.getDefault();
        }

    }
}

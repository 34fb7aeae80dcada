/*
 * Thin helpers over the application's private SharedPreferences files, opened by name on each
 * call. Writes use apply, so they reach disk asynchronously, but a read right after in the same
 * process already sees the new value.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

public abstract class Prefs {

    public static int getInt2(String spName, String key, int def) {
        return AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
                .getInt(key, def);
    }

    public static void putLong2(String spName, String key, long value) {
        AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value).apply();
    }

    public static long getLong2(String spName, String key, long defaultValue) {
        return AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
                .getLong(key, defaultValue);
    }

    /**
     * The caller must apply or commit the returned editor, or its changes are lost.
     */
    public static SharedPreferences.Editor openEditor(String spName) {
        return AppContext.getContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE)
                .edit();
    }

    public static String getString2(String spName, String key, String defaultValue) {
        return AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}

package app.analytics3;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * The analytics SDK's three prefs files: the file prefs (daily counters, cleared when the day
 * stamp moves on), the main prefs (launch and config flags, stat stamps) and the secret prefs
 * (the stored reset stamp).
 */
public abstract class PrefsUtil {

    public static SharedPreferences getFilePrefs() {
        return AppContext.getContext().getSharedPreferences("analytics3_file", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getFilePrefsEditor() {
        return getFilePrefs().edit();
    }

    public static SharedPreferences getMainPrefs() {
        return AppContext.getContext().getSharedPreferences("analytics3_main", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getMainEditor() {
        return getMainPrefs().edit();
    }

    public static SharedPreferences getSecretPrefs() {
        return AppContext.getContext().getSharedPreferences("analytics3_secret", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSecretPrefsEditor() {
        return getSecretPrefs().edit();
    }

    public static long getStatLong(String key, long defaultValue) {
        return getMainPrefs().getLong(key, defaultValue);
    }

    public static void putStatLong(String key, long value) {
        getMainEditor().putLong(key, value).apply();
    }

    public static void putStatInt(String key, int value) {
        getMainEditor().putInt(key, value).apply();
    }
}

package app.analytics3;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * The SDK's three prefs files: main (the one PrefsHelper reads, which also holds the "ks..." stat
 * values), file (the daily counters) and secret (the reset stamp).
 */
public abstract class PrefsUtil {

    public static SharedPreferences getMainPrefs() {
        return AppContext.getContext().getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getMainEditor() {
        return getMainPrefs().edit();
    }

    public static SharedPreferences getFilePrefs() {
        return AppContext.getContext().getSharedPreferences(AppContext.getNamePrefix() + "_fp", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getFilePrefsEditor() {
        return getFilePrefs().edit();
    }

    public static SharedPreferences getSecretPrefs() {
        return AppContext.getContext().getSharedPreferences(AppContext.getNamePrefix() + "_sp", Context.MODE_PRIVATE);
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

package app.analytics3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.flatbuffers.Table;

import java.util.Set;

import app.core.AppContext;

public abstract class PrefsUtils extends Table {

    public static int getPrefInt(String prefsName, String name, final int defaultValue) {
        SharedPreferences preferences = AppContext.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getInt(name, defaultValue);
    }


    public static void putPrefInt(String prefsName, String key, int value) {
        SharedPreferences preferences = AppContext.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        preferences.edit().putInt(key, value).apply();
    }

    public static String getPrefString(String prefsName, String name, final String defaultValue) {
        SharedPreferences preferences = AppContext.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getString(name, defaultValue);
    }

    public static void putPrefBundle(String prefsName, Bundle data) {
        SharedPreferences.Editor editor = AppContext.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        Set<String> keys = data.keySet();
        for (String key : keys) {
            Object value = data.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
        }
        editor.commit();
    }

}

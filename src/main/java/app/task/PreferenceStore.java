package app.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the billing stores: the billing module's SharedPreferences.
 */
public class PreferenceStore {
    public static final String PREFS_NAME = "billing_store";

    private final Context context;
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public String readString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean writeString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public long readLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean writeLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }
}

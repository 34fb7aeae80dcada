package app.analytics3;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;

/**
 * The app's view of the cloud key/values: the namespaces it reads with their synced versions (sent
 * with each sync, PayloadUploader) and the values read so far, by namespace. A value not in memory
 * is read from the cache database (CacheDao).
 */
public abstract class ConfigCache {
    public static final HashMap<String, Integer> versions = new HashMap<>();
    public static final HashMap<String, HashMap<String, String>> values = new HashMap<>();

    public static synchronized String getValue(String namespace, String key) {
        if (!versions.containsKey(namespace)) {
            versions.put(namespace, 0);
        }
        HashMap<String, String> cached = values.get(namespace);
        if (cached != null && cached.containsKey(key)) {
            return cached.get(key);
        }
        SQLiteDatabase database = AppState.session == null ? null : AppState.session.getReadableDb();
        String value = database == null ? null : new CacheDao(database).queryValue(namespace, key);
        if (value != null) {
            put(namespace, key, value);
        }
        return value;
    }

    public static synchronized void put(String namespace, String key, String value) {
        HashMap<String, String> cached = values.get(namespace);
        if (cached == null) {
            cached = new HashMap<>();
            values.put(namespace, cached);
        }
        cached.put(key, value);
    }

    public static synchronized void removeEntries(List entries) {
        for (CacheEntry entry : (List<CacheEntry>) entries) {
            HashMap<String, String> cached = values.get(entry.namespace);
            if (cached != null) {
                cached.remove(entry.key);
            }
        }
    }
}

package app.analytics3;

import android.content.ContentValues;

/**
 * One cloud key/value of a namespace (from EventEntryTable), stored by CacheDao with its value
 * masked (SyncRecord.xorBytes).
 */
public class CacheEntry {
    public final String key;
    public final String value;
    public final String namespace;
    public final int type;
    public final long time;

    public CacheEntry(EventEntryTable table, String namespace, long time) {
        this.key = table.getKey();
        this.value = table.getValue();
        this.type = table.getType();
        this.namespace = namespace;
        this.time = time;
    }

    public static String decodeString(byte[] blob) {
        return blob == null ? null : new String(SyncRecord.xorBytes(blob));
    }

    /** The row CacheDao writes; its column names are hidden like CacheDao's table (""). */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("", key);
        values.put("", SyncRecord.encode(namespace));
        values.put("", SyncRecord.xorBytes(value == null ? new byte[0] : value.getBytes()));
        return values;
    }

    public static class Pair2 {
        public final String key;
        public final String value;

        public Pair2(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}

package app.analytics3;

import android.content.ContentValues;
import android.util.Base64;

/**
 * A synced namespace: its name (key), version (type), publish time (sequence) and the time it was
 * synced; MetaDao keeps one row per namespace under its encoded name.
 */
public class SyncRecord {
    public final String key;
    public final int type;
    public final long sequence;
    public final long timestamp;

    public SyncRecord(FlatTableReader reader) {
        this.key = reader.getName();
        this.type = reader.getVersion();
        this.sequence = reader.getPublishTime();
        this.timestamp = System.currentTimeMillis();
    }

    /** Masks each byte with the package's key 101 (EncodingOutputStream, XorInflaterStream); applying it twice gives the input. */
    public static byte[] xorBytes(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ 101);
        }
        return out;
    }

    public static String encode(String name) {
        return Base64.encodeToString(xorBytes(name.getBytes()), 0);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("c_mn", encode(key));
        values.put("c_lst", Long.valueOf(timestamp));
        return values;
    }
}

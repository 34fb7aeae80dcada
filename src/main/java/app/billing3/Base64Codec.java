package app.billing3;

import android.util.Base64;

/**
 * Base64 without line breaks, for the request signature and its key.
 */
public abstract class Base64Codec {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

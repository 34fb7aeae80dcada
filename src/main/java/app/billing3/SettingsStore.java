/*
 * Maps lookup keys to config names, filled once in the static block, and reads the named value
 * through ConfigReader as a String, Double or Long. Each getter returns null when the key has no
 * mapping or when ConfigReader hands back the default passed to it.
 */
package app.billing3;

import java.util.HashMap;
import java.util.Map;

import app.billing2.StringDecoder;
import config.ConfigReader;

public abstract class SettingsStore {
    public static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Raw map whose values the getters cast to String; a later put with the same key replaces the
     * earlier value.
     */
    public static final Map entries = new HashMap();

    static {
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        entries.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getString(String key) {
        if (entries.get(key) == null) {
            return null;
        }

        // A stored value equal to DEFAULT_KEY also comes back as null, since it cannot be told
        // apart from the default.
        String result = ConfigReader.getString((String) entries.get(key), DEFAULT_KEY);

        // Getting the default back means the value could not be read
        if (DEFAULT_KEY.equals(result)) {
            return null;
        }

        return result;
    }

    public static Double getDouble(String key) {
        if (entries.get(key) == null) {
            return null;
        }

        // The check below relies on ConfigReader returning this exact default, so a stored
        // 465.69854 likewise reads as null.
        double result = ConfigReader.getDouble((String) entries.get(key), 465.69854);

        // Sentinel default marks an unreadable value
        if (result == 465.69854) {
            return null;
        }

        return result;
    }

    public static Long getLong(String key) {
        if (entries.get(key) == null) {
            return null;
        }

        // As in getDouble, a stored -6846546 cannot be told apart from the fallback and yields
        // null.
        long result = ConfigReader.getLong((String) entries.get(key), -6846546);

        // Sentinel default marks an unreadable value
        if (result == -6846546) {
            return null;
        }

        return result;
    }
}

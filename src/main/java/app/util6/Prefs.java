/*
 * A static wrapper around one private SharedPreferences file named after the app package, opened
 * once by init and shared by every accessor. init must run first, because getPrefs throws until it
 * has. The primitive putters commit through apply. saveObject stores a Java-serialized object as
 * Base64 text under its class's simple name. loadObject reads that entry back by the same key,
 * returning null when nothing is stored or decoding fails.
 */
package app.util6;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class Prefs {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        // Later calls keep the first instance, so repeated init calls are harmless and their
        // context is ignored.
        if (prefs == null) {
            String appPackageName = context.getPackageName();
            if (appPackageName == null) {
                throw new NullPointerException("Prefs key may not be null");
            }
            prefs = context.getSharedPreferences(appPackageName, Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences getPrefs() {
        // A null field means init has not run. Failing here gives one clear error instead of a
        // NullPointerException in every accessor.
        if (prefs == null) {
            throw new RuntimeException("Prefs class not correctly instantiated please call Prefs.iniPrefs(context) in the Application class onCreate.");
        } else {
            return prefs;
        }
    }

    public static long getLong3(String key, long defVal) {
        return getPrefs().getLong(key, defVal);
    }

    public static String getString3(String key, String defVal) {
        return getPrefs().getString(key, defVal);
    }

    public static void putLong(String key, long val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, val);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return getPrefs().getBoolean(key, defVal);
    }

    public static void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public static int getInt(String key, int defVal) {
        return getPrefs().getInt(key, defVal);
    }

    public static void putInt(String key, int val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static void saveObject(Serializable object) {
        // A null object is skipped silently and leaves any earlier saved entry in place.
        if (object == null) return;
        try {
            // Keying by simple class name means each class keeps at most one saved object,
            // replaced by every save.
            String className = object.getClass().getSimpleName();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);

            byte[] data = bos.toByteArray();

            String valueStr = new String(Base64.encode(data, Base64.DEFAULT));

            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString(className, valueStr);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Serializable loadObject(Class clz) {
        Serializable retObject = null;
        try {
            String className = clz.getSimpleName();
            // When nothing has been saved for this class, the default comes back and the check
            // below returns null.
            String valueStr = getString3(className, "");
            if (valueStr.equals("")) {
                return null;
            }

            byte[] data = Base64.decode(valueStr.getBytes(), Base64.NO_PADDING);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bis);
            retObject = (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retObject;
    }
}

/*
 * Static shortcuts for one private SharedPreferences file whose name is decoded once when the
 * class loads; each call looks the file up again through AppContext.
 */
package app.analytics3;

import android.content.SharedPreferences;

import ads.util.StringDecoder;
import app.core.AppContext;

public abstract class PrefsHelper {
   public static final String prefsName = StringDecoder.decode(new byte[]{});

   public static int getInt(String key, int defaultValue) {
      return AppContext.getContext().getSharedPreferences(prefsName, 0).getInt(key, defaultValue);
   }

   public static long getLong(String key, long defaultValue) {
      return AppContext.getContext().getSharedPreferences(prefsName, 0).getLong(key, defaultValue);
   }

   /**
    * The caller must call apply or commit on the returned editor, or the changes are not saved.
    */
   public static SharedPreferences.Editor edit() {
      return AppContext.getContext().getSharedPreferences(prefsName, 0).edit();
   }

   public static String getString(String key, String defaultValue) {
      return AppContext.getContext().getSharedPreferences(prefsName, 0).getString(key, defaultValue);
   }

   /**
    * apply updates the in-memory value at once, while the disk write finishes asynchronously.
    */
   public static void putLong(String key, long value) {
      AppContext.getContext().getSharedPreferences(prefsName, 0).edit().putLong(key, value).apply();
   }
}

/*
 * Decides whether an event id and its Bundle may be sent, and rewrites the bundle in place along
 * the way. A stored mode gates ids first, then EventDispatcher.dispatch must accept the event,
 * then the id must be positive and odd. Finally every bundle key is checked against its value type
 * and re-added without its last two characters. Any failed step returns false at once, so a bundle
 * can already be partly rewritten when false comes back.
 */
package app.analytics3;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.HashSet;

import app.stats.EventDispatcher;

public abstract class BundleSanitizer {
   static {
      new SparseArray<>();
   }

   /**
    * Returns true only when every check passes; a null bundle skips the key checks entirely.
    */
   public static boolean sanitize(int eventId, Bundle bundle) {
      int mode = AppRecords.getStoredMode();
      // Mode 0 allows all ids, mode 1 allows only the six listed ids, mode 2 allows none, and any
      // other mode allows all. For example, mode 1 with id 67301493 passes, while mode 1 with id 3
      // returns false.
      boolean allowed = mode == 0 || (mode == 1
            ? eventId == 67301493 || eventId == 84040821 || eventId == 84019829 || eventId == 84072309
                  || eventId == 67297141 || eventId == 67301749
            : mode != 2);
      if (!allowed) {
         return false;
      }
      if (!EventDispatcher.dispatch(eventId, bundle)) {
         return false;
      }
      // Only positive odd ids are accepted
      if (eventId <= 0 || eventId % 2 == 0) {
         return false;
      }
      if (bundle != null) {
         // Keys are copied into a set first because the loop removes and adds bundle entries,
         // which would otherwise change the key set being iterated.
         HashSet<String> keys = new HashSet<>(bundle.keySet());
         // More than 60 keys rejects the whole bundle before any key is rewritten.
         if (keys.size() > 60) {
            return false;
         }

         // Each key carries a two-character type suffix that is stripped after checking the value's type
         for (String key : keys) {
            Object value = bundle.get(key);
            boolean handled;
            if (key.endsWith("")) {
               if (value instanceof String) {
                  bundle.remove(key);
                  // substring(0, length - 2) needs at least two characters, so a shorter key
                  // throws StringIndexOutOfBoundsException. For example, "ab12" is re-added as
                  // "ab".
                  bundle.putString(key.substring(0, key.length() - 2), (String) value);
                  handled = true;
               } else if (value != null) {
                  handled = false;
               } else {
                  // A null value is kept, as a null string under the shortened key.
                  bundle.remove(key);
                  bundle.putString(key.substring(0, key.length() - 2), null);
                  handled = true;
               }
            } else if (key.endsWith("")) {
               boolean isInteger = value instanceof Integer;
               if (!isInteger && !(value instanceof Long)) {
                  handled = false;
               } else {
                  bundle.remove(key);
                  if (isInteger) {
                     bundle.putInt(key.substring(0, key.length() - 2), (Integer) value);
                  } else if (value instanceof Long) {
                     bundle.putLong(key.substring(0, key.length() - 2), (Long) value);
                  }
                  handled = true;
               }
            } else if (key.endsWith("")) {
               boolean isDouble = value instanceof Double;
               if (!isDouble && !(value instanceof Float)) {
                  handled = false;
               } else {
                  bundle.remove(key);
                  if (isDouble) {
                     bundle.putDouble(key.substring(0, key.length() - 2), (Double) value);
                  } else if (value instanceof Float) {
                     bundle.putFloat(key.substring(0, key.length() - 2), (Float) value);
                  }
                  handled = true;
               }
            } else if (!key.endsWith("") || !(value instanceof Boolean)) {
               handled = false;
            } else {
               bundle.remove(key);
               bundle.putBoolean(key.substring(0, key.length() - 2), (Boolean) value);
               handled = true;
            }

            // A value of an unsupported type stops the loop and returns false; keys processed
            // before it stay renamed.
            if (!handled) {
               return false;
            }
         }
      }
      return true;
   }
}

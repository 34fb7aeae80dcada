/*
 * Reads, deletes and upserts cached key/value rows in one SQLite table, each row found by key plus
 * an encoded namespace. upsertEntries calls queryValue for each entry to choose between insert,
 * update or nothing, all inside one transaction. Writes lock on the CacheDao class, so writers
 * across instances run one at a time, and every failure is swallowed.
 */
package app.analytics3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import java.util.List;

public class CacheDao extends SafeDatabase {
   public CacheDao(SQLiteDatabase database) {
      super(database);
   }

   /**
    * Returns the decoded blob of the first matching row, or null when no row matches or the query
    * throws.
    */
   public final String queryValue(String namespace, String key) {
      Cursor cursor = null;
      String value = null;
      try {
         cursor = this.db.query("", new String[]{""}, "",
               new String[]{key, Base64.encodeToString(SyncRecord.xorBytes(namespace.getBytes()), 0)}, null, null, null);
         if (cursor != null && cursor.moveToFirst()) {
            value = CacheEntry.decodeString(cursor.getBlob(0));
         }
      } catch (Exception e) {
      } finally {
         closeCursorSafely(cursor);
      }
      return value;
   }

   /**
    * A null or empty list does nothing. If any delete throws, the transaction is never marked
    * successful, so none of the deletes are kept.
    */
   public void deleteEntries(List entries) {
      if (entries != null && !entries.isEmpty()) {
         synchronized (CacheDao.class) {
            try {
               this.db.beginTransaction();
               for (CacheEntry entry : (List<CacheEntry>) entries) {
                  this.db.delete("", "", new String[]{entry.key, SyncRecord.encode(entry.namespace)});
               }
               this.db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
               super.endTransactionSafely();
            }
         }
      }
   }

   public void upsertEntries(List entries) {
      // Unlike deleteEntries, a null list here throws NullPointerException.
      if (entries.isEmpty()) {
         return;
      }
      synchronized (CacheDao.class) {
         try {
            this.db.beginTransaction();
            for (CacheEntry entry : (List<CacheEntry>) entries) {
               // The read runs inside the open transaction on the same connection, so it sees rows
               // written earlier in this loop.
               String stored = this.queryValue(entry.namespace, entry.key);
               if (stored == null) {
                  ContentValues values = entry.toContentValues();
                  this.db.insert("", null, values);
                  continue;
               }
               // A row whose stored value equals the new value is left untouched, which skips a
               // needless write.
               if (!TextUtils.equals(entry.value, stored)) {
                  this.db.update("", entry.toContentValues(), "", new String[]{entry.key, SyncRecord.encode(entry.namespace)});
               }
            }
            this.db.setTransactionSuccessful();
         } catch (Exception e) {
         } finally {
            super.endTransactionSafely();
         }
      }
   }
}

/*
 * Opens the cache database at version 1 and, on first creation, builds its schema from the given
 * SchemaStatement list. Readable and writable handles are opened lazily with double-checked
 * locking, each under its own lock object, and are then kept for reuse.
 */
package app.analytics3;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.core.AppContext;
import ads.util.StringDecoder;

public class CacheDbHelper extends SQLiteOpenHelper {
   public static final String DB_NAME = StringDecoder.decode(new byte[]{});
   public final Object readLock = new Object();
   public SQLiteDatabase readableDb;
   public List statements;
   public final Object writeLock = new Object();
   public SQLiteDatabase writableDb;

   public CacheDbHelper(List statements) {
      super(AppContext.getContext(), DB_NAME, null, 1);
      this.statements = statements;
   }

   /**
    * Returns null when opening fails. The field stays null in that case, so the next call tries
    * again.
    */
   public SQLiteDatabase getReadableDb() {
      if (this.readableDb == null) {
         synchronized (this.readLock) {
            if (this.readableDb == null) {
               try {
                  this.readableDb = this.getReadableDatabase();
               } catch (Exception e) {
               }
            }
         }
      }
      return this.readableDb;
   }

   public SQLiteDatabase getWritableDb() {
      if (this.writableDb == null) {
         synchronized (this.writeLock) {
            if (this.writableDb == null) {
               try {
                  this.writableDb = this.getWritableDatabase();
               } catch (Exception e) {
               }
            }
         }
      }
      return this.writableDb;
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      try {
         // Statements run in list order. If one throws, the rest are skipped and the error is
         // swallowed, leaving the database created with a partial schema.
         for (SchemaStatement statement : (List<SchemaStatement>) this.statements) {
            database.execSQL(statement.sql);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Empty: the schema has only version 1, so no migration ever runs.
    */
   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
   }
}

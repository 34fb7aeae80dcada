/*
 * Writes SyncRecord rows into table "c_m_tn", keyed by an encoded "c_mn" column. updateAll
 * refreshes only the "c_lst" time of matching rows, while upsertAll looks up each key and updates
 * or inserts the full row. Both run the batch in one transaction under a lock on MetaDao.class. An
 * exception escaping the loop skips setTransactionSuccessful before endTransactionSafely runs.
 */
package app.analytics3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.Iterator;
import java.util.List;

public class MetaDao extends SafeDatabase {
    public MetaDao(SQLiteDatabase database) {
        super(database);
    }

    public void updateAll(List list) {
        if (list != null && !list.isEmpty()) {
            synchronized (MetaDao.class) {
                try {
                    this.db.beginTransaction();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        updateLastTime((SyncRecord) it.next());
                    }
                    this.db.setTransactionSuccessful();
                } catch (Exception exc) {
                    return;
                } finally {
                    super.endTransactionSafely();
                }
            }
        }
    }

    /**
     * Exceptions are swallowed per record, so one bad row never stops updateAll's loop. A key with
     * no matching row changes nothing.
     */
    public final void updateLastTime(SyncRecord startTime) {
        try {
            ContentValues tmpCV = new ContentValues();
            tmpCV.put("c_lst", Long.valueOf(startTime.timestamp));
            this.db.update("c_m_tn", tmpCV, "c_mn=?", new String[]{SyncRecord.encode(startTime.key)});
        } catch (Exception exc) {
        }
    }

    public void upsertAll(List list) {
        if (list != null && !list.isEmpty()) {
            try {
                synchronized (MetaDao.class) {
                    this.db.beginTransaction();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        SyncRecord startTime = (SyncRecord) it.next();
                        String name = startTime.key;
                        boolean exists = false;
                        Cursor cursor = null;
                        try {
                            // The lookup key is built inline from xorBytes and Base64 flag 0,
                            // while the update below uses SyncRecord.encode. Both must yield the
                            // same string for an existing row to be found and updated.
                            cursor = this.db.query("c_m_tn", new String[]{"_id"}, "c_mn=?", new String[]{Base64.encodeToString(SyncRecord.xorBytes(name.getBytes()), 0)}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                exists = true;
                            }
                        } catch (Exception e) {
                            // A failed lookup counts as absent, so the record is inserted instead
                            // of updated.
                            exists = false;
                        } finally {
                            closeCursorSafely(cursor);
                        }
                        if (exists) {
                            this.db.update("c_m_tn", startTime.toContentValues(), "c_mn=?", new String[]{SyncRecord.encode(startTime.key)});
                        } else {
                            this.db.insert("c_m_tn", null, startTime.toContentValues());
                        }
                    }
                    this.db.setTransactionSuccessful();
                }
            } catch (Exception exc) {
                return;
            } finally {
                super.endTransactionSafely();
            }
        }
    }
}

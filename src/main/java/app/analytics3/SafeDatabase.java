/*
 * Wraps a SQLiteDatabase with cleanup helpers that end an open transaction or close a cursor,
 * swallowing any exception so cleanup in finally blocks cannot throw.
 */
package app.analytics3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class SafeDatabase {
    public SQLiteDatabase db;

    public SafeDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Does nothing when no transaction is open.
     */
    public void endTransactionSafely() {
        try {
            if (this.db.inTransaction()) {
                this.db.endTransaction();
            }
        } catch (Exception e) {
        }
    }

    public void closeCursorSafely(Cursor cursor) {
        if (cursor == null) {
            return;
        }

        try {
            cursor.close();
        } catch (Exception e) {
        }
    }
}

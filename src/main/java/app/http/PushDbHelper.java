/*
 * Opens the iso_push_db SQLite database through one shared helper, and creates or upgrades its
 * message and key/value tables. getWritableDb and getReadableDb turn an SQLException into null, so
 * callers must check for null before use.
 */
package app.http;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDbHelper extends SQLiteOpenHelper {

    public static volatile PushDbHelper instance;

    /**
     * Double-checked locking on the volatile field builds the helper once; the context passed on
     * the first call is the one kept.
     */
    public static PushDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PushDbHelper.class) {
                if (instance == null) {
                    instance = new PushDbHelper(context);
                }
            }
        }
        return instance;
    }

    public static SQLiteDatabase getWritableDb(Context context) {
        try {
            return getInstance(context).getWritableDatabase();
        } catch (SQLException e) {

        }
        return null;
    }

    public static SQLiteDatabase getReadableDb(Context context) {
        try {
            return getInstance(context).getReadableDatabase();
        } catch (SQLException e) {

        }
        return null;
    }

    public PushDbHelper(Context context) {
        super(context, "iso_push_db", null, DbVersion.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        MessageSchema.createMessagesTable(db);
        KvSchema.createKvTable(db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing changes when the old version already equals the current one. Otherwise only the
        // messages table is dropped and recreated, losing its rows, while iso_kv and its data stay
        // as they are.
        if (oldVersion == DbVersion.version) {
            return;
        }

        // Drop the table(s).
        db.beginTransaction();
        MessageSchema.dropMessagesTable(db);
        MessageSchema.createMessagesTable(db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}

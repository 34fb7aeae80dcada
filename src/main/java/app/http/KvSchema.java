/*
 * Creates the iso_kv table. Inserting an existing key replaces its old row because of the UNIQUE
 * ON CONFLICT REPLACE clause.
 */
package app.http;

import android.database.sqlite.SQLiteDatabase;

public abstract class KvSchema {


    public static void createKvTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE iso_kv ( _iso_id INTEGER PRIMARY KEY AUTOINCREMENT,_iso_key TEXT NOT NULL,_iso_value TEXT,UNIQUE(_iso_key) ON CONFLICT REPLACE);";
        db.execSQL(sql);
    }

}

/*
 * Keeps string key/value pairs in the iso_kv table, with an in-memory map in front of it. The map
 * is filled from the table on first use while it is empty. get reads only the map, while put
 * updates the map at once and writes the row on a background executor. All methods are static and
 * synchronized on the class, so they share one lock.
 */
package app.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.AppContext;

/**
 * 用来存储和读取键值对
 */
public abstract class KeyValueStore {

    /**
     * 保存数据
     */
    public static Map cache = new ConcurrentHashMap();

    public static synchronized String get(Context context, String key) {

        // An empty map means nothing has been loaded yet; with an empty table, this reload repeats
        // on each call.
        if (cache.isEmpty()) {
            load(PushDbHelper.getWritableDb(context));
        }

        return (String) cache.get(key);
    }

    public static synchronized void load(SQLiteDatabase db) {
        // Once the map holds entries, the table is never read again.
        if (!cache.isEmpty() || db == null) {
            return;
        }

        String table = "iso_kv";
        String[] columns = null;
        String selection = null;
        String[] args = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;

        Cursor cursor = db.query(table, columns, selection, args, groupBy, having, orderBy);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String key = cursor.getString(cursor.getColumnIndex("_iso_key"));
                        String value = cursor.getString(cursor.getColumnIndex("_iso_value"));

                        cache.put(key, value);
                    }
                    while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * 添加键值对
     */
    public static synchronized boolean put(String key, String value) {

        try {
            final ContentValues kv = new ContentValues();
            kv.put("_iso_key", key);
            kv.put("_iso_value", value);

            final SQLiteDatabase db = PushDbHelper.getWritableDb(AppContext.getContext());
            if (db != null) {

                if (cache.isEmpty()) {
                    load(db);
                }
                // The map rejects null keys and values; that exception is caught below, and put
                // returns false without writing.
                cache.put(key, value);

                // true means the write was queued, not that it finished; replaceOrThrow overwrites
                // any row with the same key.
                BackgroundExecutor.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        db.replaceOrThrow("iso_kv", null, kv);
                    }
                });
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}

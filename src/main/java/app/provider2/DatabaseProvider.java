/*
 * Exposes a SQLite database through a ContentProvider, sending each URI to a table picked by
 * substring match and caching key/value rows for one URI kind in memory. onCreate registers three
 * patterns under the package prefix with codes 0, 1 and 2, and only code 2 gets cache handling.
 * Each operation gets the helper lazily through getOpenHelper and picks its table through
 * getTableName, directly or through loadMappings. For code 2, query answers from the cache that
 * loadMappings fills, while insert and delete keep the cache in step with table writes.
 */
package app.provider2;

import app.deeplink.DeepLinkUris;
import app.deeplink.DatabaseHelper;
import app.deeplink.SettingsStore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.broadcast.StringDecoder;

import java.util.HashMap;

import kotlin.text.StringsKt;

public abstract class DatabaseProvider extends ContentProvider {
    /**
     * UriMatcher returns -1 for URIs that match no registered pattern, which is also what every
     * URI gets if onCreate had no context.
     */
    public final UriMatcher sUriMatcher = new UriMatcher(-1);
    /**
     * Created on first use by getOpenHelper and then reused.
     */
    public SQLiteOpenHelper db;
    /**
     * Key to value cache for code-2 URIs; loadMappings fills it only while it is empty.
     */
    public final HashMap<String, String> mSPHashMap = new HashMap<>();



    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteOpenHelper dbHelper = getOpenHelper();
        SQLiteDatabase db = dbHelper != null ? dbHelper.getWritableDatabase() : null;
        if (db == null) {
            return -1;
        }
        String tableName = getTableName(uri);
        try {
            int rowsAffected = db.delete(tableName, selection, selectionArgs);
            // With no args the whole cache is dropped; otherwise selectionArgs[0] is treated as
            // the key. loadMappings re-reads only if the removal emptied the map: with {a, b} and
            // args ["a"] it does nothing, but with {a} it reloads from the table, where row a is
            // already gone.
            if (sUriMatcher.match(uri) == 2) {
                if (selectionArgs == null || selectionArgs.length == 0) {
                    mSPHashMap.clear();
                } else {
                    mSPHashMap.remove(selectionArgs[0]);
                    loadMappings(db, uri);
                }
            }
            return rowsAffected;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public String getType(Uri uri) {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedUri;
        Context context = getContext();
        if (context == null) {
            return null;
        }
        SQLiteOpenHelper dbHelper = getOpenHelper();
        SQLiteDatabase db = dbHelper != null ? dbHelper.getWritableDatabase() : null;

        if (db == null) {
            return null;
        }
        // The key and value come from two decoded column names in values, turned into strings when
        // present.
        if (sUriMatcher.match(uri) == 2) {
            String str = null;
            Object key = values != null ? values.get(StringDecoder.decode(new byte[]{},
                    new byte[]{})) : null;
            String keyStr;
            if (key != null) {
                keyStr = key.toString();
            } else {
                keyStr = null;
            }
            Object value = values != null ? values.get(StringDecoder.decode(new byte[]{},
                    new byte[]{})) : null;
            if (value != null) {
                str = value.toString();
            }
            // The cache is loaded before the new entry is added; otherwise it would hold only that
            // entry, and loadMappings would never fill it later because it skips a non-empty map.
            if (mSPHashMap.isEmpty()) {
                loadMappings(db, uri);
            }
            // Only a non-empty key with a non-empty value is cached, but the row below is written
            // either way.
            if (keyStr != null ? keyStr.length() > 0 : false) {
                if (str != null ? str.length() > 0 : false) {
                    mSPHashMap.put(keyStr, str);
                }
            }
        }
        String tableName = getTableName(uri);
        try {
            // replaceOrThrow uses SQLite REPLACE, so a row that conflicts on a unique constraint
            // is overwritten rather than rejected. Row id 7 gives the session URI followed by
            // "/7", whichever table was written.
            long rowId = db.replaceOrThrow(tableName, null, values);
            if (rowId < 0) {
                insertedUri = null;
            } else {
                insertedUri = Uri.withAppendedPath(DeepLinkUris.buildSessionUri(context), String.valueOf(rowId));
            }
            return insertedUri;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            String prefix = DeepLinkUris.getPackagePrefix(context);
            this.sUriMatcher.addURI(prefix, StringDecoder.decode(new byte[]{},
                    new byte[]{}), 0);
            this.sUriMatcher.addURI(prefix, StringDecoder.decode(new byte[]{},
                    new byte[]{}), 1);
            this.sUriMatcher.addURI(prefix, StringDecoder.decode(new byte[]{},
                    new byte[]{}), 2);
        }
        // Returns true even without a context; then no pattern is registered and code-2 handling
        // never applies.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteOpenHelper dbHelper = getOpenHelper();
        SQLiteDatabase db = dbHelper != null ? dbHelper.getWritableDatabase() : null;
        if (db == null) {
            return null;
        }
        // Code 2 is answered from the cache, not SQL: projection, selection and sortOrder are
        // ignored, and the result is one row in SettingsStore.valueColumn, holding null for an
        // unknown key.
        if (sUriMatcher.match(uri) == 2) {
            loadMappings(db, uri);
            if (selectionArgs == null || selectionArgs.length == 0) {
                return null;
            }
            try {
                MatrixCursor cursor = new MatrixCursor(new String[]{SettingsStore.valueColumn});
                cursor.addRow(new String[]{mSPHashMap.get(selectionArgs[0])});
                return cursor;
            } catch (Exception e) {
                return null;
            }
        }
        String tableName = getTableName(uri);
        // The cursor is handed back open, so closing it is the caller's job.
        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteOpenHelper dbHelper = getOpenHelper();
        SQLiteDatabase db = dbHelper != null ? dbHelper.getWritableDatabase() : null;
        if (db == null) {
            return -1;
        }
        String tableName = getTableName(uri);
        try {
            // Returns the count of changed rows, or -1 if SQLite throws.
            return db.update(tableName, values, selection, selectionArgs);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads the whole table for the URI and maps the first decoded column to the second. A later
     * row with the same key overwrites an earlier one, and an exception partway leaves only the
     * rows read so far.
     */
    public final void loadMappings(SQLiteDatabase db, Uri uri) {
        if (!mSPHashMap.isEmpty()) {
            return;
        }

        Cursor cursor = db.query(getTableName(uri), null, null, null, null, null, null);
        if (cursor == null) {
            return;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    String key = cursor.getString(cursor.getColumnIndex(
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{})
                    ));
                    String value = cursor.getString(cursor.getColumnIndex(
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{})
                    ));
                    mSPHashMap.put(key, value);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Ignored
        } finally {
            try {
                // Closed in finally so the cursor is released even when reading fails.
                cursor.close();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Returns null without a context; otherwise one DatabaseHelper is built and kept in db.
     */
    public final SQLiteOpenHelper getOpenHelper() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        if (db == null) {
            db = new DatabaseHelper(context);
        }

        return db;
    }

    /**
     * Three decoded substrings are checked in order with case-sensitive matching, and the first
     * that the URI contains picks the table, so a URI containing several takes the earliest.
     * Anything else falls to the default table.
     */
    public final String getTableName(Uri uri) {
        String uriString = uri.toString();

        if (StringsKt.contains(uriString,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                false)) {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (StringsKt.contains(uriString,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                false)) {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (StringsKt.contains(uriString,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                false)) {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }
}

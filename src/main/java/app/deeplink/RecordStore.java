package app.deeplink;

import android.app.Application;
import android.database.Cursor;

import app.base3.CacheRecord;
import app.request2.SessionHolder;
import app.sdk.core.AppInfoProvider;

/**
 * The signed-in user's record, read from the account store (DeepLinkUris.buildSessionUri) and kept
 * here until clearRecord(); the newest row is the current user. Columns are named after the record's
 * fields. setCachedExists(false) says the store holds no user, so it is not asked again until a new
 * record is written (setCachedExists(true)).
 */
public final class RecordStore {
    private static CacheRecord cached;
    private static Boolean cachedExists;

    public static void clearRecord() {
        cached = null;
    }

    public static void setCachedExists(boolean exists) {
        cachedExists = exists;
    }

    public static CacheRecord loadRecord() {
        CacheRecord record = cached;
        if (record != null || Boolean.FALSE.equals(cachedExists)) {
            return record;
        }
        AppInfoProvider appInfo = SessionHolder.instance.getAppInfo();
        Application application = appInfo == null ? null : appInfo.getApplication();
        if (application == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = application.getContentResolver().query(DeepLinkUris.buildSessionUri(application), null, null, null, null);
            if (cursor != null && cursor.moveToLast()) {
                record = new CacheRecord(getLong(cursor, "_id", -1L), getString(cursor, "title"), getString(cursor, "url"),
                        (int) getLong(cursor, "status", 0), getString(cursor, "path"), getString(cursor, "fileName"),
                        getString(cursor, "tag"), (int) getLong(cursor, "retryCount", 0), (int) getLong(cursor, "flags", 0),
                        getString(cursor, "mimeType"), getString(cursor, "label"), getLong(cursor, "createdAt", 0),
                        getString(cursor, "description"), getString(cursor, "extra"), getString(cursor, "packageName"),
                        getString(cursor, "checksum"));
            }
        } catch (Exception ignore) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cached = record;
        cachedExists = record != null;
        return record;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column, long fallback) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? fallback : cursor.getLong(index);
    }
}

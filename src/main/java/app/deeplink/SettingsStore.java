/*
 * Keeps settings in two places: an in-memory Bundle and a replaceable Map cache held in static
 * fields, and rows behind the content provider URI built by DeepLinkUris.buildDataUri. The Bundle
 * accessors read and write entries under decoded key strings. queryValue and insertValue go
 * through the ContentResolver and use the decoded key and value column names. Every method relies
 * on the static block having set keyName, keyColumn, valueColumn and bundle.
 */
package app.deeplink;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.broadcast.StringDecoder;

public final class SettingsStore {
    public static final SettingsStore INSTANCE;
    public static final Bundle bundle;
    public static final String keyColumn;
    public static final String keyName;
    /**
     * Starts as null and changes only through setCache; any Map may be set, but clearCache empties
     * it only when it is a HashMap.
     */
    public static Map cache;
    public static final String valueColumn;

    public final void clearCache()
    {
        bundle.clear();
        Map map = cache;
        HashMap hashmap;
        // A null cache and any Map that is not a HashMap both fail this test and are left as they
        // are.
        if (map instanceof HashMap)
        {
            hashmap = (HashMap)map;
        } else
        {
            hashmap = null;
        }
        if (hashmap != null)
        {
            hashmap.clear();
        }
    }

    public final void createTable(SQLiteDatabase sqlitedatabase)
    {
        sqlitedatabase.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final Map getCache()
    {
        return cache;
    }

    public final String getStoredId()
    {
        return bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final String getStoredString()
    {
        return bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Looks up one row by passing s as the single selection argument to a decoded selection
     * clause. It returns the value column of the first row, or null when the provider gives no
     * cursor, the cursor has no rows, or the query throws an Exception.
     */
    public final String queryValue(Context context, String s)
    {
        Cursor cursor = null;
        String s1 = null;
        try
        {
            cursor = context.getContentResolver().query(DeepLinkUris.buildDataUri(context), null, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[] {
                    s
            }, null);
            if (cursor == null)
            {
                return null;
            }
            if (cursor.moveToFirst())
            {
                s1 = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        catch (Exception exception)
        {
            // If the failure came before a cursor existed, s1 is still null and is returned here;
            // otherwise control falls through to the close below before s1 is returned.
            if (cursor == null)
            {
                return s1;
            }
        }
        catch (Throwable throwable)
        {
            // Non-Exception throwables still close the cursor first, ignoring any failure from
            // close, and are then rethrown.
            if (cursor != null)
            {
                try
                {
                    cursor.close();
                }
                catch (Exception exception1) { }
            }
            throw throwable;
        }
        try
        {
            cursor.close();
        }
        catch (Exception exception2) { }
        return s1;
    }

    public final void putBoolean(boolean flag)
    {
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
    }

    public final void putString(String s)
    {
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), s);
    }

    public final void putStoredString(String s)
    {
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), s);
    }

    public final void setCache(Map map)
    {
        cache = map;
    }

    /**
     * Stores s under keyName; the boolean from insertValue is dropped, so a failed insert is not
     * seen by the caller.
     */
    public final void storeValue(Context context, String s)
    {
        insertValue(context, keyName, s);
    }

    /**
     * Returns true only when obj is one of the six boxed types and the provider returns a non-null
     * URI for the insert. A null obj fails every instanceof test and returns false, and each
     * accepted value is stored as its toString text, so 3.5f is stored as "3.5".
     */
    public final boolean insertValue(Context context, String s, Object obj)
    {
        boolean flag = false;
        // Capacity 2 fits the two entries put here, the key column and the value column.
        ContentValues contentvalues = new ContentValues(2);
        contentvalues.put(keyColumn, s);
        // only simple value types are stored
        if ((obj instanceof String) || (obj instanceof Integer) || (obj instanceof Boolean) || (obj instanceof Float) || (obj instanceof Double) || (obj instanceof Long))
        {
            try
            {
                contentvalues.put(valueColumn, obj.toString());
                if (context.getContentResolver().insert(DeepLinkUris.buildDataUri(context), contentvalues) != null)
                {
                    flag = true;
                }
            }
            catch (Exception exception) { }
            return flag;
        } else
        {
            return false;
        }
    }

    static 
    {
        keyName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // decoded values are discarded
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        keyColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
        valueColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new SettingsStore();
        bundle = new Bundle();
    }
}

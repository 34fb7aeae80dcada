/*
 * Holds one shared instance whose only job is to run a decoded SQL statement on a database the
 * caller passes in. The static block runs a series of decode calls whose results are dropped and
 * only then creates INSTANCE, so INSTANCE exists only after every one of those calls has returned.
 */
package app.deeplink;

import android.database.sqlite.SQLiteDatabase;

import app.broadcast.StringDecoder;

public final class SchemaCreator {
    public static final SchemaCreator INSTANCE;

    /**
     * The statement is decoded again on each call and passed straight to execSQL; the caller owns
     * the database and any transaction around it, and a bad statement surfaces as an SQLException
     * from execSQL.
     */
    public final void createSchema(SQLiteDatabase sqlitedatabase)
    {
        sqlitedatabase.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    static
    {
        // decoded values are discarded
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new SchemaCreator();
    }
}

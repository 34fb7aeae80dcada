/*
 * Names the columns and status values of the iso_messages table, and creates or drops that table.
 * MessageStore stores times in these columns as seconds and compares the expiry column with the
 * current second. It uses the two status values to mark rows read or not read.
 */
package app.http;

import android.database.sqlite.SQLiteDatabase;

public abstract class MessageSchema {
    /**
     * 消息的状态: 已读
     */
    public static final int STATUS_READ = 1;
    /**
     * 消息的状态: 未读
     */
    public static final int STATUS_NOT_READ = -1;
    public static final String KEY_SERVER_TIME = "servertime";
    public static final String KEY_TYPE = "msg_type";
    public static final String KEY_STATUS = "msg_status";
    public static final String KEY_MODULE = "iso_module";
    public static final String KEY_SID = "msg_sid";
    public static final String KEY_MSG_ID = "iso_msgid";
    public static final String KEY_EXPIRE = "iso_msglcexpire";
    public static final String KEY_SV_TIME = "iso_msgsvtime";
    public static final String KEY_LC_TIME = "iso_msglctime";
    public static final String KEY_MESSAGE_CONTENT = "iso_msgct";
    public static final String TABLE_MESSAGES = "iso_messages";
    static final String COL_ID = "_iso_id";


    /**
     * Plain DROP TABLE, so SQLite raises an error if the table does not exist.
     */
    public static void dropMessagesTable(SQLiteDatabase db) {
        String dropSql = "DROP TABLE " + MessageSchema.TABLE_MESSAGES;
        db.execSQL(dropSql);
    }


    /**
     * The message id column is UNIQUE, so inserting a second row with the same id fails. The
     * server time, local time and status columns are required.
     */
    public static void createMessagesTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + MessageSchema.TABLE_MESSAGES + " ( " + MessageSchema.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + MessageSchema.KEY_MESSAGE_CONTENT + " TEXT," + MessageSchema.KEY_MSG_ID + " TEXT UNIQUE," + MessageSchema.KEY_SV_TIME + " INTEGER NOT NULL," + MessageSchema.KEY_LC_TIME + " INTEGER NOT NULL," + MessageSchema.KEY_EXPIRE + " INTEGER," + MessageSchema.KEY_STATUS + " INTEGER NOT NULL," + MessageSchema.KEY_SERVER_TIME + " INTEGER," + MessageSchema.KEY_TYPE + " INTEGER," + MessageSchema.KEY_SID + " TEXT,"
                + MessageSchema.KEY_MODULE + " INTEGER);";

        db.execSQL(sql);

    }
}

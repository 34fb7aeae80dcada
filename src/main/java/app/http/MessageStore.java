/*
 * Saves push messages to the iso_messages table and reads back those not yet shown. save writes a
 * record and trims rows older than a configured number of days. getPendingMessages returns unread,
 * unexpired rows, newest first, and markDisplayed or setStatusRead flips a row to read. Every
 * method is static and synchronized on the class, so their database work runs one at a time.
 */
package app.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;
import config.ConfigReader;
import model2.CacheRecord;
import message.parse.MessageParser;

/**
 * ClassName: MessageStore <br/>
 * Function: 从数据库中获取合适的消息 <br/>
 */
public abstract class MessageStore {

    /**
     * getPendingMessages:(获取之前收到但未显示出来的消息). <br/>
     *
     * @return {@link List< CacheRecord >} 消息体
     */
    public synchronized static List getPendingMessages(Context context) {
        List unreadMsgs = new ArrayList();
        StringBuffer selectionStr = new StringBuffer();
        String SYMBOL_EQUAL = "=";
        selectionStr.append(MessageSchema.KEY_STATUS).append(SYMBOL_EQUAL).append(MessageSchema.STATUS_NOT_READ).append(" AND ");
        selectionStr.append(MessageSchema.KEY_EXPIRE).append(" > ").append(System.currentTimeMillis() / 1000L);

        SQLiteDatabase db = PushDbHelper.getReadableDb(context);

        if (db != null) {

            // Rows come back ordered by the server time column, newest first. Rows MessageParser
            // cannot turn into a record are skipped, and an unavailable database gives an empty
            // list.
            Cursor cursor = db.query(MessageSchema.TABLE_MESSAGES, null, selectionStr.toString(), null, null, null, MessageSchema.KEY_SV_TIME + " desc");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CacheRecord message = MessageParser.fromCursor(cursor);
                        if (message != null) {
                            unreadMsgs.add(message);
                        }
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        return unreadMsgs;
    }

    /**
     * markDisplayed:(设置消息为已经显示状态). <br/>
     */
    public synchronized static boolean markDisplayed(Context context, CacheRecord message) {
        if (message == null) {
            return false;
        }

        // Records with a negative id are refused; otherwise true is returned once the update is
        // attempted, even if no row changed.
        if (message.id < 0) {
            return false;
        }

        setStatusRead(context, message);
        return true;
    }

    /**
     * 通过消息id查询数据库中是否已经保存了对应消息
     */
    public static synchronized boolean isSaved(CacheRecord record) {
        SQLiteDatabase db = PushDbHelper.getReadableDb(AppContext.getContext());

        if (db == null) {
            return false;
        }

        // Checks only whether a row with this record's key exists in the message id column.
        Cursor cursor = db.query(MessageSchema.TABLE_MESSAGES, null, MessageSchema.KEY_MSG_ID + "=? ", new String[]
                                {
                                    record.key
                                }, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }

        if (cursor != null) {
            cursor.close();
        }

        return false;
    }

    /**
     * 消息保存到数据库
     *
     * @return 返回插入行的id，数据库不可用时返回-1
     */
    public static synchronized long save(CacheRecord message) {
        ContentValues msgValues = new ContentValues();

        msgValues.put(MessageSchema.KEY_MSG_ID, message.key);
        msgValues.put(MessageSchema.KEY_LC_TIME, System.currentTimeMillis() / 1000);
        // Field mapping: expireAt goes to the server time column, size to servertime, retryCount
        // to the module column, status to the type column and value to the sid column.
        msgValues.put(MessageSchema.KEY_SV_TIME, message.expireAt);
        msgValues.put(MessageSchema.KEY_MESSAGE_CONTENT, message.data);

        // Expiry is the current second plus updatedAt; e.g. now 1,000,000 and updatedAt 3,600 give
        // 1,003,600.
        msgValues.put(MessageSchema.KEY_EXPIRE, System.currentTimeMillis() / 1000 + message.updatedAt);
        // e.g. size 5 and expireAt 10 store STATUS_READ; equal values or a larger size store
        // STATUS_NOT_READ.
        msgValues.put(MessageSchema.KEY_STATUS, message.size < message.expireAt ? MessageSchema.STATUS_READ :
                      MessageSchema.STATUS_NOT_READ);
        msgValues.put(MessageSchema.KEY_MODULE, message.retryCount);
        msgValues.put(MessageSchema.KEY_SERVER_TIME, message.size);
        msgValues.put(MessageSchema.KEY_TYPE, message.status);
        msgValues.put(MessageSchema.KEY_SID, message.value);

        SQLiteDatabase db = PushDbHelper.getWritableDb(AppContext.getContext());

        if (db == null) {
            return -1;
        }

        Long svTime = 1L;

        // With no server time, the value one above the current maximum is used. On an empty table
        // max() gives NULL, which reads as 0, so svTime becomes 1.
        if (msgValues.get(MessageSchema.KEY_SV_TIME) == null) {

            String sql = "select max(" + MessageSchema.KEY_SV_TIME + ") from " + MessageSchema.TABLE_MESSAGES;

            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    svTime = cursor.getLong(0);
                }
                cursor.close();
            }

            msgValues.put(MessageSchema.KEY_SV_TIME, ++svTime);
        } else {
            svTime = msgValues.getAsLong(MessageSchema.KEY_SV_TIME);
        }

        int days = ConfigReader.getInt("ya0sKQv", 10);

        // Deletes rows older than the window. With the default 10 days and svTime 2,000,000, the
        // cutoff is 2,000,000 - 864,000 = 1,136,000. An svTime of 1, or days of 0, skips pruning.
        if (svTime != null && svTime > 1 && days != 0) {
            String seconds = String.valueOf(svTime - (days * 24 * 60 * 60));

            db.delete(MessageSchema.TABLE_MESSAGES, MessageSchema.KEY_SV_TIME + " < ?", new String[]
                    {
                        seconds
                    });

        }

        // Returns the new row id, or -1 when the insert fails, for example on a repeated message
        // id.
        return db.insert(MessageSchema.TABLE_MESSAGES, null, msgValues);
    }

    /**
     * 设置消息的状态为已读
     */
    public synchronized static void setStatusRead(Context context, CacheRecord message) {
        ContentValues values = new ContentValues();
        values.put(MessageSchema.KEY_STATUS, MessageSchema.STATUS_READ);
        SQLiteDatabase database = PushDbHelper.getWritableDb(context);

        if (database != null) {
            try {
                // Only rows still marked not read are updated, so calling this twice has no
                // further effect; errors are printed and dropped.
                database.update(MessageSchema.TABLE_MESSAGES, values, MessageSchema.COL_ID + "=" + message.id + " and " + MessageSchema.KEY_STATUS + "=" + MessageSchema.STATUS_NOT_READ, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}

/*
 * Builds CacheRecord objects from three sources: a string map from a message payload, a database
 * Cursor row, and a JSON string. fromMap also checks MessageStore for duplicates and saves the
 * record, so it returns a record only after a new row is stored; the other two methods only copy
 * fields.
 */
package message.parse;

import android.database.Cursor;
import android.text.TextUtils;

import app.http.MessageSchema;
import app.http.MessageStore;

import model2.CacheRecord;

import java.util.Map;

import org.json.JSONObject;

public abstract class MessageParser {

    /**
     * Returns an empty record for null input, but null when parsing throws, when the record is
     * already stored, or when save returns an ID of zero or less. Every value is cast to String,
     * so a missing module or messageType makes Integer.parseInt throw, which also ends in null.
     */
    public static CacheRecord fromMap(Map data, long now) {

        if (data == null) return new CacheRecord();

        CacheRecord record = new CacheRecord();

        try {
            long expire = 0L;
            String time = (String) data.get("time");
            // time and validtime both treat a missing value and the literal text "null" alike and
            // leave 0; a non-numeric value throws and returns null.
            if (time != null && !TextUtils.equals(time,"null")) {

                expire = Long.parseLong(time);
            }

            // A zero now falls back to the parsed time, which then goes into size; for example,
            // time "1700" with now 0 gives size 1700.
            if (now == 0L)
                now = expire;

            record.key = (String) data.get("messageId");
            record.retryCount = Integer.parseInt((String) data.get("module"));
            record.data = ((String) data.get("body")).replace("","");
            record.expireAt = expire;

            String updateTime = (String) data.get("validtime");
            if (updateTime != null && !TextUtils.equals(updateTime,"null")) {

                record.updatedAt = Long.parseLong(updateTime);
            }

            record.status = Integer.parseInt((String) data.get("messageType"));
            record.size = now;
            record.value = (String) data.get("");

            // The duplicate check runs before save, so a message seen twice yields a record only
            // the first time.
            if (MessageStore.isSaved(record)) return null;

            long id = MessageStore.save(record);
            if (id <= 0) return null;

        } catch (Exception e) {
            return null;
        }

        return record;
    }

    public static CacheRecord fromCursor(Cursor cursor) {

        // Each named column must exist in the cursor's result set, and the cursor must already be
        // on a row, because the reads use the index that getColumnIndex returns.
        if (cursor == null) return null;

        CacheRecord record = new CacheRecord();
        record.id = cursor.getLong(cursor.getColumnIndex("_iso_id"));
        record.key = cursor.getString(cursor.getColumnIndex("iso_msgid"));
        record.expireAt = cursor.getLong(cursor.getColumnIndex(MessageSchema.KEY_SV_TIME));
        record.data = cursor.getString(cursor.getColumnIndex(MessageSchema.KEY_MESSAGE_CONTENT));
        record.version = cursor.getInt(cursor.getColumnIndex("msg_status"));
        record.retryCount = cursor.getInt(cursor.getColumnIndex("iso_module"));
        record.status = cursor.getInt(cursor.getColumnIndex("msg_type"));
        record.value = cursor.getString(cursor.getColumnIndex(MessageSchema.KEY_SID));
        return record;
    }

    public static CacheRecord fromJson(String json) {

        try {
            // Missing keys fall back to the opt defaults of 0 or the empty string, so only text
            // that does not parse as a JSON object yields null.
            CacheRecord record = new CacheRecord();

            JSONObject data = new JSONObject(json);

            record.id = data.optLong("mLocalMessageId");
            record.key = data.optString("mRemoteMessageId");
            record.value = data.optString("mContactId");
            record.expireAt = data.optLong("mRemoteMessageTime");
            record.data = data.optString("mMessageBody");
            record.version = data.optInt("mStatus");
            record.size = data.optLong("mServerTime");
            record.retryCount = data.optInt("mModule");
            record.status = data.optInt("mMessageType");
            record.updatedAt = data.optLong("mMsgExpire");

            return record;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

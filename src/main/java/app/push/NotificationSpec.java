package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

import com.t.c.TouCActivity;

import model2.CacheRecord;
import model2.PushMessage;
import ui.layout.ItemLayoutSpec;

/**
 * Shows a data push as a notification (the dispatcher's fallback spec). Its tap opens TouCActivity
 * with the extras PushClickActivity reads. PushMessage's fields carry the payload under other names
 * (NotificationParser): channel = "title", extra = "description", title = "action_main" (the target).
 */
public class NotificationSpec extends ItemLayoutSpec {
    public static final String CHANNEL_ID = "push";

    @Override
    public int[] getIds() {
        return new int[]{0};
    }

    @Override
    public void onApply(CacheRecord record, PushMessage message, Context context, int seq) {
        if (message == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, TouCActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_arg2", seq);
        intent.putExtra("extra_uri", message.title);
        intent.putExtra("extra_id", record.key);
        intent.putExtra("extra_arg3", record.value);
        intent.putExtra("extra_arg4", toJson(record));
        int id = (int) record.id;
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.channel)
                .setContentText(message.extra)
                .setAutoCancel(message.visible)
                .setContentIntent(contentIntent);
        manager.notify(id, builder.build());
    }

    /** The record as MessageParser.fromJson reads it back. */
    public static String toJson(CacheRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put("mLocalMessageId", record.id);
            json.put("mRemoteMessageId", record.key);
            json.put("mContactId", record.value);
            json.put("mRemoteMessageTime", record.expireAt);
            json.put("mMessageBody", record.data);
            json.put("mStatus", record.version);
            json.put("mServerTime", record.size);
            json.put("mModule", record.retryCount);
            json.put("mMessageType", record.status);
            json.put("mMsgExpire", record.updatedAt);
        } catch (Exception e) {
        }
        return json.toString();
    }
}

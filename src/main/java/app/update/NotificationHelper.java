/*
 * Posts an update notification once the store opener approves it, returning false only when the
 * store opener refuses. On API 26 and up it first creates the "up" channel if absent. It takes a
 * NotificationFactory from the store opener, or falls back to UpdateNotification. It then logs a
 * show event, attaches the content and delete intents, and posts under the next id from a rotating
 * queue.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.broadcast.ChannelFactory;
import app.updater.NotificationFactory;
import app.updater.model.NotificationInfo;

import java.util.LinkedList;

/**
 * helper class to cope with notification ids cancel and logic
 */
public abstract class NotificationHelper {
    /**
     * There is only one id, 1110, so every notification replaces the previous one. Adding ids
     * makes the queue rotate through them.
     */
    public static final int[] notificationIds = {1110};
    public static final LinkedList idQueue = new LinkedList();

    static {
        // Seeds the queue in array order, once, when the class loads.
        for (int i = 0, size = notificationIds.length; i < size; ++i) {
            idQueue.addLast(notificationIds[i]);
        }
    }

    /**
     * return true if notification was shown
     */
    public static boolean showNotification(Context context, NotificationInfo info) {
        if (!UpdateManager.instance.storeOpener.canShowNotification(context, info)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // On API 26 and up the channel must exist before posting, or the notification is
                // not shown.
                if (notificationManager.getNotificationChannel("up") == null) {
                    NotificationChannel channel = ChannelFactory.createChannel("up", "up", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }

        NotificationFactory n = UpdateManager.instance.storeOpener.createNotificationFactory(info);
        if (n == null) {
            n = new UpdateNotification(info.showId, info.largeIcon);
        }

        Analytics.logEvent("67305333",
                UpdateDialogs.buildShowEvent(n.getShowId(), info.source, "notify"), true);
        Notification notification = n.createNotification(context, info.config);

        notification.contentIntent = info.contentIntent;
        notification.deleteIntent = info.deleteIntent;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This cannot happen while the queue only rotates, since every polled id is put back.
        if (idQueue.isEmpty()) {
            throw new IllegalStateException("impossible");
        }
        //first id
        int item = (int) idQueue.poll();
        // The head is taken and appended again. With ids {1110, 1111}, calls would alternate 1110,
        // 1111, 1110.
        idQueue.addLast(item);
        // Cancelling first removes any earlier notification under the same id before the new one
        // is posted.
        notificationManager.cancel(item);
        notificationManager.notify(item, notification);
        UpdateManager.instance.storeOpener.onNotificationHandled();
        return true;

    }

}

/*
 * Builds an auto-cancelling notification from the store opener's small icon and the config's
 * notification title and text. On API 26 and up it targets the "up" channel, which
 * NotificationHelper creates before posting. Older versions use the builder without a channel.
 */
package app.update;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.updater.NotificationFactory;
import app.updater.model.DialogConfig;

public class UpdateNotification implements NotificationFactory {
    public long id;

    public UpdateNotification(long showId, Bitmap largeIcon) {
        this.id = showId;
    }

    @Override
    public long getShowId() {
        return id;
    }

    @Override
    public Notification createNotification(Context context, DialogConfig info) {
        int smallIcon = UpdateManager.instance.storeOpener.getSmallIcon();

        if (Build.VERSION.SDK_INT >= 26) {
            // setAutoCancel removes the notification when the user taps it.
            NotificationCompat.Builder b = new NotificationCompat.Builder(context, "up")
                    .setAutoCancel(true)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(info.notificationTitle)
                    .setContentText(info.notificationText);
            return b.build();
        } else {
            NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(info.notificationTitle)
                    .setContentText(info.notificationText);
            return b.build();
        }
    }
}

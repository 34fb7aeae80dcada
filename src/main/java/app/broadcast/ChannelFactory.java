package app.broadcast;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

/**
 * Notification channels (API 26+).
 */
@RequiresApi(26)
public final class ChannelFactory {

    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}

package app.updater.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * One update notification to post: the config it shows, its tap and delete intents, its large icon,
 * and the show id and source for its events.
 */
public class NotificationInfo {
    public final DialogConfig config;
    public final PendingIntent contentIntent;
    public final PendingIntent deleteIntent;
    public final Bitmap largeIcon;
    public final Object extra;
    public final long showId;
    public final String source;

    public NotificationInfo(DialogConfig config, PendingIntent contentIntent, PendingIntent deleteIntent,
                            Bitmap largeIcon, Object extra, long showId, String source) {
        this.config = config;
        this.contentIntent = contentIntent;
        this.deleteIntent = deleteIntent;
        this.largeIcon = largeIcon;
        this.extra = extra;
        this.showId = showId;
        this.source = source;
    }
}

package app.updater;

import android.app.Notification;
import android.content.Context;

import app.updater.model.DialogConfig;

/**
 * Builds the update notification; its show id pairs the show and click events.
 */
public interface NotificationFactory {

    long getShowId();

    Notification createNotification(Context context, DialogConfig info);
}

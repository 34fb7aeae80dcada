package ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.concurrent.TimeUnit;

import app.updater.NotificationFactory;
import app.updater.model.DialogConfig;
import app.updater.model.NotificationInfo;
import dialog.view.UpdateDialogView;

/**
 * The app's hooks into the in-app update (set through UpdateManager.setDialogConfig): its icon and
 * dialog image, the store it opens, the default intervals, and the points where it may take over a
 * dialog, a notification or a message. Each hook's default leaves the update code's own behaviour.
 */
public abstract class StoreOpener {

    /** The app icon, also the notification's small icon. */
    public abstract int getIconRes();

    /** The update dialog's image. */
    public abstract Drawable getBackground(Context context);

    /** Opens the update itself; false lets the update code open the url. */
    public boolean tryOpen(Context context, DialogConfig config) {
        return false;
    }

    /** Opens the store page of packageName; false lets the update code open the url. */
    public boolean openStore(Context context, String packageName) {
        return false;
    }

    /** Runs before the Play Store is opened. */
    public void prepare() {
    }

    /** Runs when the update dialog is dismissed by one of its buttons or cancelled. */
    public void recordDismiss() {
    }

    /** Between two update dialogs when the config gives no d_it_h. */
    public long getDefaultDialogInterval() {
        return TimeUnit.DAYS.toMillis(1);
    }

    /** Between two update notifications when the config gives no n_it_h. */
    public long getDefaultNotificationInterval() {
        return TimeUnit.DAYS.toMillis(1);
    }

    /** Least time after the last update check before a dialog may show. */
    public long getShowIntervalMs() {
        return 0L;
    }

    /** Between two shows of a forced update dialog. */
    public long getUpdateCheckWindowMs() {
        return TimeUnit.DAYS.toMillis(1);
    }

    /** A dialog of the app's own; null uses the default dialog. */
    public DialogProvider createDialogProvider(Activity activity, DialogConfig config) {
        return null;
    }

    public Drawable getDialogImage(Activity activity) {
        return getBackground(activity);
    }

    public void customizeDialogView(UpdateDialogView view) {
    }

    public boolean canShowNotification(Context context, NotificationInfo info) {
        return true;
    }

    /** A notification of the app's own; null uses the default notification. */
    public NotificationFactory createNotificationFactory(NotificationInfo info) {
        return null;
    }

    public int getSmallIcon() {
        return getIconRes();
    }

    public void onNotificationShown() {
    }

    public void onNotificationHandled() {
    }

    /** Shows the app's own "checking" message; false shows the default toast. */
    public boolean handleCheckingMessage(Context context) {
        return false;
    }

    /** Shows the app's own "latest version" message; false shows the default toast. */
    public boolean handleLatestVersionMessage(Context context, Object info) {
        return false;
    }
}

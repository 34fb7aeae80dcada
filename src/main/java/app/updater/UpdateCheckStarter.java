package app.updater;

import android.content.Context;

import app.update.ConfigFetchHandler;
import app.update.DialogUpdateChecker;
import app.update.NotificationUpdateChecker;
import app.update.UpdateManager;

/**
 * Runs the update check on the cloud config ("XUeogy") as it stands: a newer version goes to the
 * auto dialog checker and the notification checker (each shows by its own flag, 16 / 32), none to
 * the default provider.
 */
public final class UpdateCheckStarter {

    public static void start(Context context) {
        UpdateManager manager = UpdateManager.instance;
        if (manager.dialogChecker == null) {
            manager.dialogChecker = new DialogUpdateChecker(context, "auto");
        }
        new ConfigFetchHandler(manager, new UpdateManager.DefaultUpdateProvider(context), manager.dialogChecker)
                .onFetched(0);
        if (manager.notificationChecker == null) {
            manager.notificationChecker = new NotificationUpdateChecker(context, "auto");
        }
        new ConfigFetchHandler(manager, new UpdateManager.DefaultUpdateProvider(context), manager.notificationChecker)
                .onFetched(0);
    }
}

package update;

import android.app.Activity;

import app.update.UpdateDialogs;
import app.update.UpdateManager;
import app.updater.model.DialogConfig;

/**
 * The settings screen's update check, on the update config cached from the cloud ("u_s_c_p").
 */
public final class RecordUri {

    /** Whether the cached config names a version newer than the installed one. */
    public static boolean hasNewVersion() {
        return UpdateManager.instance.isUpdateNeeded(UpdateDialogs.loadCachedInfo());
    }

    /** Opens the cached config's update link. */
    public static void startUpdate(Activity activity) {
        DialogConfig config = UpdateDialogs.loadCachedInfo();
        if (config != null) {
            UpdateManager.instance.openLink(activity, config);
        }
    }
}

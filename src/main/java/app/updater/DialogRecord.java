package app.updater;

import android.app.Dialog;
import android.content.Context;

import app.updater.model.DialogConfig;
import dialog.AbstractDialog;

/**
 * One way of offering an update (auto dialog, notification, manual check). show() checks canShow,
 * then checkUpdate, which by default shows at once through showAutoDialog → showUpdate.
 */
public abstract class DialogRecord {
    public final Context context;
    public final String campaign;
    public long showId;
    public long lastShownTime;

    public DialogRecord(Context context, String campaign) {
        this.context = context;
        this.campaign = campaign;
    }

    public void show(DialogConfig config) {
        if (!canShow(config)) {
            return;
        }
        showId = System.currentTimeMillis();
        checkUpdate(config);
    }

    public boolean canShow(DialogConfig config) {
        return true;
    }

    public void checkUpdate(DialogConfig config) {
        showAutoDialog(context, config);
    }

    public void showAutoDialog(Context context, DialogConfig config) {
        lastShownTime = System.currentTimeMillis();
        showUpdate(config);
    }

    public abstract void showUpdate(DialogConfig config);

    public long getShowId() {
        return showId;
    }

    public String getCampaign() {
        return campaign;
    }

    public boolean isShowing() {
        Dialog dialog = (Dialog) AbstractDialog.currentDialog.get();
        return dialog != null && dialog.isShowing();
    }

    public long getLastShownTime() {
        return lastShownTime;
    }
}

/*
 * Logs cancel-button clicks the same way as CancelDialogCondition: the delegate's result is both
 * logged and returned. Its constructor takes the same arguments in the same order.
 */
package app.update;

import android.content.Context;

import app.updater.model.DialogConfig;

// log cancel button actions
public class CancelDialogLogger implements ShowCondition {
    public final ShowCondition delegate;
    public final String campaign;
    public final String extra;
    public final DialogConfig updateInfo;
    public final long showId;
    public final String source;

    public CancelDialogLogger(ShowCondition delegate, long showId, String source, String campaign, String extra,
            DialogConfig updateInfo) {
        this.delegate = delegate;
        this.showId = showId;
        this.source = source;
        this.campaign = campaign;
        this.extra = extra;
        this.updateInfo = updateInfo;
    }

    @Override
    public boolean test(Object context) {
        // A non-Context argument fails the cast with ClassCastException.
        return logCancelDialog((Context)context);
    }

    public boolean logCancelDialog(Context applicationContext) {
        // The delegate's result is logged as 1 or 0, and the returned boolean is rebuilt from that
        // int.
        final int cancelResult = delegate.test(applicationContext) ? 1 : 0;

        Analytics.logEvent("67305333", UpdateDialogs.buildClickEvent(showId, source, campaign, "dialog",
                "cancel", cancelResult, extra, updateInfo.versionCode, 0), true);

        return cancelResult != 0;
    }
}

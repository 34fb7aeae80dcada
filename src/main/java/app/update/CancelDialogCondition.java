/*
 * Wraps another ShowCondition for the dialog's cancel button. It runs the delegate with the given
 * Context and returns that result. It also logs a "cancel" click event carrying the show id,
 * source, campaign, extra and version code, with the delegate's result as 1 or 0.
 */
package app.update;

import android.content.Context;

import app.updater.model.DialogConfig;

public class CancelDialogCondition implements ShowCondition {
    public final ShowCondition delegate;
    public final DialogConfig updateInfo;
    public final String extra;
    public final String source;
    public final String campaign;
    public final long showId;

    public CancelDialogCondition(ShowCondition delegate,
            long showId,
            String source,
            String campaign,
            String extra,
            DialogConfig updateInfo) {
        this.delegate = delegate;
        this.showId = showId;
        this.source = source;
        this.campaign = campaign;
        this.extra = extra;
        this.updateInfo = updateInfo;
    }

    @Override
    public boolean test(Object t) {
        // The argument must be a Context, or the cast throws ClassCastException.
        return logCancelDialog((Context) t);
    }

    public boolean logCancelDialog(Context applicationContext) {
        // The delegate runs before logging, so the logged result matches the returned one.
        final int cancelResult = delegate.test(applicationContext) ? 1 : 0;

        Analytics.logEvent("67305333", UpdateDialogs.buildClickEvent(showId, source, campaign, "dialog",
                "cancel", cancelResult, extra, updateInfo.versionCode, 0), true);

        return cancelResult != 0;
    }
}

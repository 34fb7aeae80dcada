/*
 * Wraps the install-button action: it runs the delegate with the Context, logs an "install" click
 * event with the result as 1 or 0, and returns the result. When isFlag128Set holds and the source
 * is "auto" or "pending", it also stores the current time under "u_d_f_t" in the "u_s_c_p"
 * preferences.
 */
package app.update;

import android.content.Context;

import app.market.MarketUrls;
import app.updater.model.DialogConfig;

public class InstallDialogCondition implements ShowCondition {
    public final ShowCondition delegate;
    public final String campaign;
    public final String extra;
    public final DialogConfig updateInfo;
    public final long showId;
    public final String source;


    public InstallDialogCondition(ShowCondition delegate,
            DialogConfig updateInfo,
            String source,
            long showId,
            String campaign,
            String extra) {
        this.delegate = delegate;
        this.updateInfo = updateInfo;
        this.source = source;
        this.showId = showId;
        this.campaign = campaign;
        this.extra = extra;
    }

    @Override
    public boolean test(Object item) {
        return checkAndLogInstall((Context) item);
    }

    public boolean checkAndLogInstall(Context context) {
        final int installResult = delegate.test(context) ? 1 : 0;
        // The timestamp is written whether or not the delegate succeeded. For any other source,
        // such as "manual", nothing is written.
        if (MarketUrls.isFlag128Set(updateInfo)) {
            if ("auto".equals(source) || "pending".equals(source)) {
                Prefs.putLong2("u_s_c_p", "u_d_f_t", System.currentTimeMillis());
            }

        }
        Analytics.logEvent("67305333", UpdateDialogs.buildClickEvent(showId, source, campaign,
                "dialog", "install",
                installResult, extra, updateInfo.versionCode, 0), true);
        return installResult != 0;
    }
}

/*
 * Shows an update dialog tagged "auto" over the current activity. Unless isFlag128Set holds for
 * the config, it also stores the show time under "d_s_t_s" and increments the "n_d_g_t" counter in
 * the "u_s_c_p" preferences. showUpdate is final and routes through handleUpdate, so subclasses
 * can change the handling but not the entry point.
 */
package app.update;

import android.content.Context;

import app.core.AppContext;
import app.market.MarketUrls;
import app.updater.DialogRecord;
import app.updater.model.DialogConfig;

public abstract class AutoUpdateChecker extends DialogRecord {

    public AutoUpdateChecker(Context context, String opener) {
        super(context, opener);
    }



    @Override
    public final void showUpdate(DialogConfig info) {
        handleUpdate(info);
    }

    public void handleUpdate(DialogConfig info) {
        showUpdateDialog(context, info);
    }

    public void showUpdateDialog(Context context, DialogConfig info) {
        // The first condition runs the action built by UpdateDialogs.createAction against the
        // application context. The second always returns false.
        UpdateDialogs.showDialog(ActivityHolder.getCurrentActivity(), info, "auto", new ShowCondition() {
            @Override
            public boolean test(Object item) {
                return canShow();
            }

            public boolean canShow() {
                return UpdateDialogs.createAction(info).test(AppContext.getContext());
            }
        }, new ShowCondition() {
            @Override
            public boolean test(Object item) {
                return false;
            }
        });
        if (!MarketUrls.isFlag128Set(info)) {
            Context appContext = AppContext.getContext();

            Prefs.putLong2("u_s_c_p", "d_s_t_s", System.currentTimeMillis());
            // Read-modify-write: a missing value counts as 0, so the first show stores 1.
            int dayGlobalTotal = Prefs.getInt2("u_s_c_p", "n_d_g_t", 0) + 1;
            appContext.getSharedPreferences("u_s_c_p", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("n_d_g_t", dayGlobalTotal).apply();
        }
    }

}

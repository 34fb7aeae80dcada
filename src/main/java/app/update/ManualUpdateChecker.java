/*
 * Shows the update dialog over the current activity with source "manual". The first condition is
 * the UpdateDialogs.createAction result and the second is always false. Unlike AutoUpdateChecker,
 * it writes no show timestamp or counter.
 */
package app.update;

import android.content.Context;

import app.core.AppContext;
import app.updater.DialogRecord;
import app.updater.model.DialogConfig;

public class ManualUpdateChecker extends DialogRecord {


    public ManualUpdateChecker(Context app) {
        super(app, "manual");
    }

    @Override
    public void showUpdate(DialogConfig info) {
        UpdateDialogs.showDialog(ActivityHolder.getCurrentActivity(), info, "manual",
                new ShowCondition() {
                    @Override
                    public boolean test(Object item) {
                        return canShow();
                    }

                    public boolean canShow() {
                        return UpdateDialogs.createAction(info).test(AppContext.getContext());
                    }
                },
                new ShowCondition() {
                    @Override
                    public boolean test(Object item) {
                        return false;
                    }
                });
    }
}

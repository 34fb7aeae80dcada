package ui;

import android.app.Activity;
import android.app.Dialog;

import app.update.ShowCondition;
import app.updater.model.DialogConfig;

/**
 * Builds and shows one update dialog; the actions run on show, on the positive, neutral and cancel
 * buttons (dialog.AbstractDialog). The show id pairs the show and click events of one dialog.
 */
public interface DialogProvider {

    long getCreateTime();

    /** One dialog, one id: the time the provider was made. */
    default long getShowId() {
        return getCreateTime();
    }

    void setCancelAction(ShowCondition condition);

    void setNeutralAction(ShowCondition condition);

    void setPositiveAction(ShowCondition condition);

    void setShowAction(ShowCondition condition);

    Dialog showDialog(Activity activity, DialogConfig config);
}

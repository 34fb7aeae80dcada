/*
 * Builds the update dialog by filling an UpdateDialogView from the config, then letting the store
 * opener supply an image and customize the view. The view is wrapped in an untitled AlertDialog
 * with a transparent background and 0.6 dim. When isFlag128Set holds, the negative button reads
 * "exit" and confirm moves the activity to the back instead of running the positive action.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Window;

import app.market.MarketUrls;
import app.updater.model.DialogConfig;

import dialog.AbstractDialog;
import dialog.view.UpdateDialogView;

public class UpdateDialogFactory extends AbstractDialog {
    public UpdateDialogFactory(boolean showRateDialog, boolean isMarketInstalled) {
        super(showRateDialog, isMarketInstalled);
    }

    @Override
    public Dialog createDialog(Activity activity, final DialogConfig info) {

        // The neutral and positive listeners get the application context. Only the move-to-back
        // listener receives the activity.
        final Context context = activity.getApplicationContext();

        final UpdateDialogView view = new UpdateDialogView(activity);
        view.setTitle(info.title);
        view.setContent(info.content);
        view.setPositiveButtonText(info.positiveButtonText);

        Drawable del = UpdateManager.instance.storeOpener.getDialogImage(activity);
        if (del != null) {
            view.setImage(del);
        }

        if (MarketUrls.isFlag128Set(info)) {
            view.setNegativeButtonText("exit");
        }

        UpdateManager.instance.storeOpener.customizeDialogView(view);

        final Dialog dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                .setView(view)
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature has to be called before the dialog's content is shown; calling it
            // after the dialog is shown throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(.6f);
        }

        // The cancel listener is attached in both cases; only the confirm listener depends on the
        // flag.
        view.setCancelListener(createNeutralListener(context), dialog);

        if (MarketUrls.isFlag128Set(info)) {
            view.setConfirmListener(createMoveToBackListener(activity), dialog, false);
        } else {
            view.setConfirmListener(createPositiveListener(context), dialog, true);
        }
        return dialog;
    }

}

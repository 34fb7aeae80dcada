/*
 * Base for update dialogs: a subclass builds the Dialog in createDialog, and showDialog wires it
 * up and shows it. Four ShowCondition slots are filled through the setters and run from listeners:
 * the show one when the dialog appears, the cancel one on cancel, and the positive and neutral
 * ones from the listeners made by the create helpers. The cancel, positive and neutral paths first
 * record a dismiss on the update manager's store opener. A static weak reference remembers a shown
 * dialog so that a later showDialog can close it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import app.updater.model.DialogConfig;
import app.core.AppContext;
import ui.DialogProvider;
import app.market.MarketUrls;
import app.update.ShowCondition;
import app.update.UpdateManager;

import java.lang.ref.WeakReference;

public abstract class AbstractDialog implements DialogProvider {
   /**
    * Shared by all instances and weak, so a remembered dialog does not keep its Activity alive. It
    * is written only when dismissCurrent is set and read only when showCancel is set.
    */
   public static WeakReference currentDialog = new WeakReference<>(null);
   public final boolean showCancel;
   public final boolean dismissCurrent;
   public ShowCondition showConditioner;
   public ShowCondition neutralConditioner;
   public ShowCondition okConditioner;
   public ShowCondition cancelConditioner;
   /**
    * Creation time in epoch milliseconds, fixed when the object is built and returned by
    * getCreateTime.
    */
   public long createM = System.currentTimeMillis();

   public AbstractDialog(boolean showCancel, boolean dismissCurrent) {
      this.showCancel = showCancel;
      this.dismissCurrent = dismissCurrent;
   }

   /**
    * Sends the whole task to the background; no dismiss is recorded and no condition runs.
    */
   public DialogInterface.OnClickListener createMoveToBackListener(final Activity activity) {
      return new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
            activity.moveTaskToBack(true);
         }
      };
   }

   /**
    * Records the dismiss and then runs the neutral condition with the given context, so
    * setNeutralAction must have been called before any click.
    */
   public DialogInterface.OnClickListener createNeutralListener(final Context context) {
      return new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
            UpdateManager.instance.storeOpener.recordDismiss();
            AbstractDialog.this.getNeutralAction().test(context);
         }
      };
   }

   /**
    * Same order as the neutral listener; setPositiveAction must have been called before any click.
    */
   public DialogInterface.OnClickListener createPositiveListener(final Context context) {
      return new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
            UpdateManager.instance.storeOpener.recordDismiss();
            AbstractDialog.this.getPositiveAction().test(context);
         }
      };
   }

   public abstract Dialog createDialog(Activity activity, DialogConfig config);

   public final ShowCondition getCancelAction() {
      return this.cancelConditioner;
   }

   public final ShowCondition getNeutralAction() {
      return this.neutralConditioner;
   }

   public final ShowCondition getPositiveAction() {
      return this.okConditioner;
   }

   public final ShowCondition getShowAction() {
      return this.showConditioner;
   }

   @Override
   public final long getCreateTime() {
      return this.createM;
   }

   @Override
   public final void setCancelAction(ShowCondition condition) {
      this.cancelConditioner = condition;
   }

   @Override
   public final void setNeutralAction(ShowCondition condition) {
      this.neutralConditioner = condition;
   }

   @Override
   public final void setPositiveAction(ShowCondition condition) {
      this.okConditioner = condition;
   }

   @Override
   public final void setShowAction(ShowCondition condition) {
      this.showConditioner = condition;
   }

   @Override
   public final Dialog showDialog(Activity activity, DialogConfig config) {
      // Both listeners are attached before show, so the show callback cannot be missed.
      Dialog dialog = this.createDialog(activity, config);
      // Runs on the back key or cancel() and uses the application context from AppContext, not the
      // activity.
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialogInterface) {
            UpdateManager.instance.storeOpener.recordDismiss();
            AbstractDialog.this.getCancelAction().test(AppContext.getContext());
         }
      });
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override
         public void onShow(DialogInterface dialogInterface) {
            AbstractDialog.this.getShowAction().test(AppContext.getContext());
         }
      });
      // When MarketUrls.isFlag128Set is true for the config, back cannot cancel; otherwise back
      // cancels and takes the cancel path above.
      if (MarketUrls.isFlag128Set(config)) {
         dialog.setCancelable(false);
      } else {
         dialog.setCancelable(true);
      }

      // Touches outside never cancel, whatever the flag is.
      dialog.setCanceledOnTouchOutside(false);
      // Closes the remembered dialog if it is still on screen; an exception from dismiss, for
      // example when its window is gone, is ignored.
      if (this.showCancel) {
         Dialog previous = (Dialog)currentDialog.get();
         if (previous != null && previous.isShowing()) {
            try {
               previous.dismiss();
            } catch (Exception e) {
            }
         }
      }

      // Remembers this dialog so that the next showDialog with showCancel set can close it.
      if (this.dismissCurrent) {
         currentDialog = new WeakReference<>(dialog);
      }

      // A failing show is swallowed, so the returned dialog may not be showing; callers can check
      // isShowing.
      try {
         dialog.show();
      } catch (Exception e) {
      }

      return dialog;
   }
}

/*
 * Binds the dialog_two_button_red layout, which has the same CardView root and views as the
 * two-button dialogs plus a btnCancel text view. inflate builds the tree and calls bind. bind
 * checks five children, starting with btn_cancel, and either constructs the binding or throws
 * NullPointerException with the first missing view's resource name. Every view is exposed as a
 * public final field, so a binding keeps the same references for its lifetime.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class DialogTwoButtonRedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as a TextView while btnConfirm is a Button, so the btn_cancel view in the layout need
   * only be a TextView or subclass.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout rlCancelDelete;

  /**
   * Only bind calls this private constructor, after all five lookups have succeeded.
   */
  private DialogTwoButtonRedBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull Button btnConfirm, @NonNull TextView dialogContent, @NonNull TextView dialogTitle,
      @NonNull LinearLayout rlCancelDelete) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.rlCancelDelete = rlCancelDelete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoButtonRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoButtonRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the view is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_two_button_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoButtonRedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // btn_cancel is checked first. If it is absent, the exception names it even when every other
    // view is also missing; if only dialog_title is absent, id is R.id.dialog_title at the break.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rl_cancel_delete;
      LinearLayout rlCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelDelete == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException.
      return new DialogTwoButtonRedBinding((CardView) rootView, btnCancel, btnConfirm,
          dialogContent, dialogTitle, rlCancelDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

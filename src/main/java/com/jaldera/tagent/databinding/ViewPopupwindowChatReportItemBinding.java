/*
 * Holds the views of one view_popupwindow_chat_report_item row: a ConstraintLayout root, a
 * TextView and a RadioButton. inflate builds the row from the layout and passes it to bind, which
 * resolves both children by ID and fails rather than return a binding with a null field.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class ViewPopupwindowChatReportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reportContentTv;

  @NonNull
  public final RadioButton switchIv;

  private ViewPopupwindowChatReportItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reportContentTv, @NonNull RadioButton switchIv) {
    this.rootView = rootView;
    this.reportContentTv = reportContentTv;
    this.switchIv = switchIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowChatReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowChatReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row itself rather than parent; the row is attached
    // afterwards only if asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_popupwindow_chat_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowChatReportItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID about to be looked up, so on a break it names whichever of the two views was
    // absent, reportContentTv being checked first.
    missingId: {
      id = R.id.reportContentTv;
      TextView reportContentTv = ViewBindings.findChildViewById(rootView, id);
      if (reportContentTv == null) {
        break missingId;
      }

      id = R.id.switchIv;
      RadioButton switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewPopupwindowChatReportItemBinding((ConstraintLayout) rootView, reportContentTv,
          switchIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one list item layout: a ConstraintLayout root with a TextView, reportContentTv, and a
 * RadioButton, switchIv. inflate creates the item and hands its root to bind. bind looks up both
 * views by id in a fixed order and throws a NullPointerException naming the first one absent. A
 * binding therefore exists only with both views present, so callers can use its fields without
 * null checks.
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

public final class ViewPopupWindowFragmentAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reportContentTv;

  @NonNull
  public final RadioButton switchIv;

  private ViewPopupWindowFragmentAdapterItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewPopupWindowFragmentAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupWindowFragmentAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the item layout params from that parent while leaving
    // attaching to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_popup_window_fragment_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupWindowFragmentAdapterItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.reportContentTv;
      TextView reportContentTv = ViewBindings.findChildViewById(rootView, id);
      if (reportContentTv == null) {
        break missingId;
      }

      // Reached only once reportContentTv was found, so if both views are missing, id still names
      // reportContentTv when the error is thrown.
      id = R.id.switchIv;
      RadioButton switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      return new ViewPopupWindowFragmentAdapterItemBinding((ConstraintLayout) rootView,
          reportContentTv, switchIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

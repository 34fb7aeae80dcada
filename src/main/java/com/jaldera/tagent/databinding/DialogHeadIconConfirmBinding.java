/*
 * Wraps the dialog_head_icon_confirm layout, whose binding exposes only the root and no child
 * views. inflate builds the view, and bind checks it for null and casts it to ConstraintLayout
 * before storing it in the single field.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaldera.tagent.R;

public final class DialogHeadIconConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogHeadIconConfirmBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeadIconConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeadIconConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_head_icon_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeadIconConfirmBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit test is the only check, so a null argument
    // fails with the name "rootView" instead of reaching the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new DialogHeadIconConfirmBinding((ConstraintLayout) rootView);
  }
}

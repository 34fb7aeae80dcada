/*
 * Wraps the item_msg_null layout, which exposes no child views, only its ConstraintLayout root.
 * Inflating hands the new view to bind, which checks it for null and wraps it, so getRoot is the
 * caller's only access.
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

public final class ItemMsgNullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemMsgNullBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the view is added on the next line,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_msg_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgNullBinding bind(@NonNull View rootView) {
    // With no children to look up, a null view is the only failure checked, and the message names
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
    return new ItemMsgNullBinding((ConstraintLayout) rootView);
  }
}

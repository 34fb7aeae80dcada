/*
 * Binds a layout with no looked-up child views, whose binding root is the parent it was inflated
 * into rather than a view of its own.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaldera.tagent.R;

public final class ViewCommonTopBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewCommonTopBgBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonTopBgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, hence the explicit check before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form attaches the layout straight into parent, so the binding built next
    // returns parent itself from getRoot.
    inflater.inflate(R.layout.view_common_top_bg, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommonTopBgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCommonTopBgBinding(rootView);
  }
}

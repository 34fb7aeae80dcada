/*
 * Exposes the pop_layout_find_filter layout's FrameLayout root and three TextViews: hotCountTv,
 * lastTimeTv and recommendTv. bind looks them up one after another and stops at the first missing
 * one, so a layout lacking several reports only the earliest in that order. When all three are
 * found, the private constructor receives them together.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class PopLayoutFindFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hotCountTv;

  @NonNull
  public final TextView lastTimeTv;

  @NonNull
  public final TextView recommendTv;

  private PopLayoutFindFilterBinding(@NonNull FrameLayout rootView, @NonNull TextView hotCountTv,
      @NonNull TextView lastTimeTv, @NonNull TextView recommendTv) {
    this.rootView = rootView;
    this.hotCountTv = hotCountTv;
    this.lastTimeTv = lastTimeTv;
    this.recommendTv = recommendTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutFindFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLayoutFindFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root; a true attachToParent needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.pop_layout_find_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutFindFilterBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required view that is missing.
    int id;
    // Each failed lookup stores its own id before breaking out; e.g. with lastTimeTv missing,
    // hotCountTv is found, id becomes R.id.lastTimeTv, and recommendTv is never searched.
    missingId: {
      TextView hotCountTv = ViewBindings.findChildViewById(rootView, R.id.hotCountTv);
      if (hotCountTv == null) {
        id = R.id.hotCountTv;
        break missingId;
      }

      TextView lastTimeTv = ViewBindings.findChildViewById(rootView, R.id.lastTimeTv);
      if (lastTimeTv == null) {
        id = R.id.lastTimeTv;
        break missingId;
      }

      TextView recommendTv = ViewBindings.findChildViewById(rootView, R.id.recommendTv);
      if (recommendTv == null) {
        id = R.id.recommendTv;
        break missingId;
      }

      return new PopLayoutFindFilterBinding((FrameLayout) rootView, hotCountTv, lastTimeTv,
          recommendTv);
    }
    // getResourceName gives the id in package:type/entry form, which is appended to the fixed
    // message; this runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a tab title layout whose root is a LinearLayout holding one TextView, tatTitleTv. The view
 * is looked up once in bind, where every inflate overload ends. A missing view throws a
 * NullPointerException naming its id rather than returning a binding with a null field.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class ViewCommonTabTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tatTitleTv;

  private ViewCommonTabTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tatTitleTv) {
    this.rootView = rootView;
    this.tatTitleTv = tatTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonTabTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonTabTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is still detached at this point and joins parent only through addView, so
    // a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.view_common_tab_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonTabTitleLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tatTitleTv;
      TextView tatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tatTitleTv == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, so a layout with any other root type fails here even
      // when tatTitleTv was found.
      return new ViewCommonTabTitleLayoutBinding((LinearLayout) rootView, tatTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

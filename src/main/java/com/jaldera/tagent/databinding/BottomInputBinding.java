/*
 * Binds the bottom_input layout, a LinearLayout root with four LinearLayout children found by id,
 * and publishes the root itself as bottomLL. inflate has the inflater build the root unattached,
 * adds it to the parent only on request, and hands it to bind, which throws a NullPointerException
 * naming the first child it cannot find.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class BottomInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; it is taken by casting the root, since the lookup helper searches
   * only the root's descendants.
   */
  @NonNull
  public final LinearLayout bottomLL;

  @NonNull
  public final LinearLayout dreamLL;

  @NonNull
  public final LinearLayout restartLL;

  @NonNull
  public final LinearLayout selPicLL;

  @NonNull
  public final LinearLayout settingLL;

  private BottomInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLL,
      @NonNull LinearLayout dreamLL, @NonNull LinearLayout restartLL, @NonNull LinearLayout selPicLL,
      @NonNull LinearLayout settingLL) {
    this.rootView = rootView;
    this.bottomLL = bottomLL;
    this.dreamLL = dreamLL;
    this.restartLL = restartLL;
    this.selPicLL = selPicLL;
    this.settingLL = settingLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.bottom_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomInputBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before id is first set, but it never breaks, so id is always assigned
      // before any break reaches the throw.
      LinearLayout bottomLL = (LinearLayout) rootView;

      id = R.id.dreamLL;
      LinearLayout dreamLL = ViewBindings.findChildViewById(rootView, id);
      if (dreamLL == null) {
        break missingId;
      }

      id = R.id.restartLL;
      LinearLayout restartLL = ViewBindings.findChildViewById(rootView, id);
      if (restartLL == null) {
        break missingId;
      }

      id = R.id.selPicLL;
      LinearLayout selPicLL = ViewBindings.findChildViewById(rootView, id);
      if (selPicLL == null) {
        break missingId;
      }

      id = R.id.settingLL;
      LinearLayout settingLL = ViewBindings.findChildViewById(rootView, id);
      if (settingLL == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new BottomInputBinding((LinearLayout) rootView, bottomLL, dreamLL, restartLL, selPicLL,
          settingLL);
    }
    // If dreamLL and restartLL are found but selPicLL is not, id still holds R.id.selPicLL and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_agent_img_list2 layout, which exposes no child views, only its
 * ConstraintLayout root. Both inflate methods build the view tree and hand it to bind, which casts
 * and stores the root for getRoot.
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

public final class FragmentAgentImgList2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentAgentImgList2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentImgList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentImgList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params only, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_agent_img_list2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentImgList2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new FragmentAgentImgList2Binding((ConstraintLayout) rootView);
  }
}

/*
 * Wraps the pop_chat_talking layout, whose root ConstraintLayout is the only view exposed, so bind
 * needs no child lookups and just checks and casts the root. inflate creates the tree detached,
 * adds it to parent when asked, then binds.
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

public final class PopChatTalkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopChatTalkingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopChatTalkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatTalkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_chat_talking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatTalkingBinding bind(@NonNull View rootView) {
    // Casting null would pass silently and store a null root, so this check is what rejects a null
    // rootView with a NullPointerException naming it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopChatTalkingBinding((ConstraintLayout) rootView);
  }
}

/*
 * Holds the root ConstraintLayout of a small tip layout plus its one close ImageView, found by id
 * in bind so callers reach it as a field. inflate builds the layout, optionally attaches it to a
 * parent, and passes the new root to bind. bind throws if the close view is missing, so any built
 * instance carries both views.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class ViewChatVoicePopTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popCloseIv;

  private ViewChatVoicePopTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popCloseIv) {
    this.rootView = rootView;
    this.popCloseIv = popCloseIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatVoicePopTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatVoicePopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent only for layout params, and addView then
    // attaches when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_voice_pop_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatVoicePopTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.popCloseIv;
      ImageView popCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (popCloseIv == null) {
        break missingId;
      }

      // Reached only when popCloseIv was found, and a root of any type other than ConstraintLayout
      // fails this cast.
      return new ViewChatVoicePopTipBinding((ConstraintLayout) rootView, popCloseIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

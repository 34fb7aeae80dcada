/*
 * Binds chat_detail_ll, the one required child of the act_chat layout, whose root is a
 * LinearLayout. inflate creates the tree and passes its root to bind. bind returns a binding only
 * when the child is found and otherwise throws a NullPointerException naming the ID.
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

public final class ActChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatDetailLl;

  private ActChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chatDetailLl) {
    this.rootView = rootView;
    this.chatDetailLl = chatDetailLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.act_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_detail_ll;
      LinearLayout chatDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailLl == null) {
        break missingId;
      }

      return new ActChatBinding((LinearLayout) rootView, chatDetailLl);
    }
    // Reached only when chat_detail_ll is absent, since the block's single lookup is the only
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the share_chat_detali layout, whose LinearLayout root holds a FrameLayout header, a
 * CircleImageView avatar, a RecyclerView and a name TextView. bind finds these four in the order
 * header_ll, iv_avatar, rl_chat, tv_name, and builds the binding only if every lookup succeeds;
 * the first miss ends the search and its id is reported. The RecyclerView is only located here; no
 * adapter or layout manager is set on it.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.CircleImageView;

public final class ShareChatDetaliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headerLl;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RecyclerView rlChat;

  @NonNull
  public final TextView tvName;

  private ShareChatDetaliBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headerLl,
      @NonNull CircleImageView ivAvatar, @NonNull RecyclerView rlChat, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.headerLl = headerLl;
    this.ivAvatar = ivAvatar;
    this.rlChat = rlChat;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareChatDetaliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareChatDetaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the LinearLayout root is returned; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.share_chat_detali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareChatDetaliBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required view that is missing.
    int id;
    missingId: {
      FrameLayout headerLl = ViewBindings.findChildViewById(rootView, R.id.header_ll);
      if (headerLl == null) {
        id = R.id.header_ll;
        break missingId;
      }

      // Because the variable is typed CircleImageView, the iv_avatar element must be that class or
      // a subclass, or the assignment from the generic findChildViewById throws
      // ClassCastException.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
      if (ivAvatar == null) {
        id = R.id.iv_avatar;
        break missingId;
      }

      RecyclerView rlChat = ViewBindings.findChildViewById(rootView, R.id.rl_chat);
      if (rlChat == null) {
        id = R.id.rl_chat;
        break missingId;
      }

      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }

      // The cast assumes a LinearLayout root, matching getRoot.
      return new ShareChatDetaliBinding((LinearLayout) rootView, headerLl, ivAvatar, rlChat,
          tvName);
    }
    // For example, if rl_chat is missing, header_ll and iv_avatar resolve, id becomes R.id.rl_chat
    // and tv_name is never looked up, so the message names rl_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

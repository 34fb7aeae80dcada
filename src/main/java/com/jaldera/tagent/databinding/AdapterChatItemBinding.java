/*
 * Binds the chat item layout, a LinearLayout root with eight required children, into final fields.
 * The children include several text views, an avatar ImageView and two nested layouts. inflate
 * inflates the layout detached, adds it to parent on request and hands it to bind. bind checks the
 * children one by one in a fixed order and stops at the first missing id, reporting that id's
 * resource name in a NullPointerException. The constructor runs only once all eight children are
 * found.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class AdapterChatItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final LinearLayout headLl;

  @NonNull
  public final TextView isMeHumanTv;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView unreadNumTv;

  @NonNull
  public final RelativeLayout usernameLl;

  @NonNull
  public final TextView usernameTv;

  private AdapterChatItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull LinearLayout headLl, @NonNull TextView isMeHumanTv, @NonNull ImageView ivAvatar,
      @NonNull TextView timeTv, @NonNull TextView unreadNumTv, @NonNull RelativeLayout usernameLl,
      @NonNull TextView usernameTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.headLl = headLl;
    this.isMeHumanTv = isMeHumanTv;
    this.ivAvatar = ivAvatar;
    this.timeTv = timeTv;
    this.unreadNumTv = unreadNumTv;
    this.usernameLl = usernameLl;
    this.usernameTv = usernameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only supplies layout params to the inflater. The caller must
   * pass a non-null parent to get the view added.
   */
  @NonNull
  public static AdapterChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left early
    int id;
    // The order of lookups decides which id is reported. If both time_tv and username_tv are
    // absent, id still holds time_tv when the block exits, because the search stops there.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.head_ll;
      LinearLayout headLl = ViewBindings.findChildViewById(rootView, id);
      if (headLl == null) {
        break missingId;
      }

      id = R.id.isMeHumanTv;
      TextView isMeHumanTv = ViewBindings.findChildViewById(rootView, id);
      if (isMeHumanTv == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.unread_num_tv;
      TextView unreadNumTv = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumTv == null) {
        break missingId;
      }

      id = R.id.username_ll;
      RelativeLayout usernameLl = ViewBindings.findChildViewById(rootView, id);
      if (usernameLl == null) {
        break missingId;
      }

      id = R.id.username_tv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      // The root cast happens last, so a root that isn't a LinearLayout passes every child lookup
      // and fails here with ClassCastException.
      return new AdapterChatItemBinding((LinearLayout) rootView, contentTv, headLl, isMeHumanTv,
          ivAvatar, timeTv, unreadNumTv, usernameLl, usernameTv);
    }
    // id is always assigned on this path, and turning it into a name needs the Resources of the
    // view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

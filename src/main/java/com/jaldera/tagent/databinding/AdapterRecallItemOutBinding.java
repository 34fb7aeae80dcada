/*
 * Binds sixteen child views of the adapter_recall_item_out layout, plus its RelativeLayout root,
 * to public final fields for a caller to fill. Both inflate overloads have the inflater build the
 * root unattached, add it to the parent themselves only when asked, and then call bind. bind looks
 * up each id in a fixed order, stops at the first that is missing and throws a
 * NullPointerException naming it; only when all sixteen are found does it build the instance. The
 * fields are final, so one binding keeps referring to the views it was built with.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class AdapterRecallItemOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView botHeadIv;

  @NonNull
  public final CardView botHeadLl;

  @NonNull
  public final RelativeLayout botUserInfoRl;

  @NonNull
  public final TextView botUsernameTv;

  @NonNull
  public final CardView headLl;

  @NonNull
  public final ImageView likeNumIv;

  @NonNull
  public final LinearLayout likeNumLl;

  @NonNull
  public final TextView numLickTv;

  @NonNull
  public final TextView numShareTv;

  /**
   * Typed as plain View, so any widget class the layout gives this id is accepted.
   */
  @NonNull
  public final View recycleViewAbove;

  @NonNull
  public final TextView shareContentTitleTv;

  @NonNull
  public final RecyclerView shareRvChat;

  @NonNull
  public final TextView shareTimeTv;

  @NonNull
  public final RelativeLayout shareUserInfoRl;

  @NonNull
  public final TextView shareUsernameTv;

  @NonNull
  public final ImageView userIv;

  private AdapterRecallItemOutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView botHeadIv, @NonNull CardView botHeadLl,
      @NonNull RelativeLayout botUserInfoRl, @NonNull TextView botUsernameTv,
      @NonNull CardView headLl, @NonNull ImageView likeNumIv, @NonNull LinearLayout likeNumLl,
      @NonNull TextView numLickTv, @NonNull TextView numShareTv, @NonNull View recycleViewAbove,
      @NonNull TextView shareContentTitleTv, @NonNull RecyclerView shareRvChat,
      @NonNull TextView shareTimeTv, @NonNull RelativeLayout shareUserInfoRl,
      @NonNull TextView shareUsernameTv, @NonNull ImageView userIv) {
    this.rootView = rootView;
    this.botHeadIv = botHeadIv;
    this.botHeadLl = botHeadLl;
    this.botUserInfoRl = botUserInfoRl;
    this.botUsernameTv = botUsernameTv;
    this.headLl = headLl;
    this.likeNumIv = likeNumIv;
    this.likeNumLl = likeNumLl;
    this.numLickTv = numLickTv;
    this.numShareTv = numShareTv;
    this.recycleViewAbove = recycleViewAbove;
    this.shareContentTitleTv = shareContentTitleTv;
    this.shareRvChat = shareRvChat;
    this.shareTimeTv = shareTimeTv;
    this.shareUserInfoRl = shareUserInfoRl;
    this.shareUsernameTv = shareUsernameTv;
    this.userIv = userIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecallItemOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecallItemOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater generate matching layout params; addView below does the
    // attaching, so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_recall_item_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecallItemOutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The label and the String declared after the block share a name without clashing, because
    // Java keeps labels in a namespace apart from variables.
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first in this sequence
      // is reported.
      id = R.id.bot_head_iv;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with a ClassCastException at this assignment instead of producing null.
      ImageView botHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (botHeadIv == null) {
        break missingId;
      }

      id = R.id.bot_head_ll;
      CardView botHeadLl = ViewBindings.findChildViewById(rootView, id);
      if (botHeadLl == null) {
        break missingId;
      }

      id = R.id.bot_user_info_rl;
      RelativeLayout botUserInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (botUserInfoRl == null) {
        break missingId;
      }

      id = R.id.bot_username_tv;
      TextView botUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (botUsernameTv == null) {
        break missingId;
      }

      id = R.id.head_ll;
      CardView headLl = ViewBindings.findChildViewById(rootView, id);
      if (headLl == null) {
        break missingId;
      }

      id = R.id.like_num_iv;
      ImageView likeNumIv = ViewBindings.findChildViewById(rootView, id);
      if (likeNumIv == null) {
        break missingId;
      }

      id = R.id.like_num_ll;
      LinearLayout likeNumLl = ViewBindings.findChildViewById(rootView, id);
      if (likeNumLl == null) {
        break missingId;
      }

      id = R.id.num_lick_tv;
      TextView numLickTv = ViewBindings.findChildViewById(rootView, id);
      if (numLickTv == null) {
        break missingId;
      }

      id = R.id.num_share_tv;
      TextView numShareTv = ViewBindings.findChildViewById(rootView, id);
      if (numShareTv == null) {
        break missingId;
      }

      id = R.id.recycleViewAbove;
      View recycleViewAbove = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewAbove == null) {
        break missingId;
      }

      id = R.id.share_content_title_tv;
      TextView shareContentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shareContentTitleTv == null) {
        break missingId;
      }

      id = R.id.share_rv_chat;
      RecyclerView shareRvChat = ViewBindings.findChildViewById(rootView, id);
      if (shareRvChat == null) {
        break missingId;
      }

      id = R.id.share_time_tv;
      TextView shareTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeTv == null) {
        break missingId;
      }

      id = R.id.share_user_info_rl;
      RelativeLayout shareUserInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (shareUserInfoRl == null) {
        break missingId;
      }

      id = R.id.share_username_tv;
      TextView shareUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (shareUsernameTv == null) {
        break missingId;
      }

      id = R.id.user_iv;
      ImageView userIv = ViewBindings.findChildViewById(rootView, id);
      if (userIv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new AdapterRecallItemOutBinding((RelativeLayout) rootView, botHeadIv, botHeadLl,
          botUserInfoRl, botUsernameTv, headLl, likeNumIv, likeNumLl, numLickTv, numShareTv,
          recycleViewAbove, shareContentTitleTv, shareRvChat, shareTimeTv, shareUserInfoRl,
          shareUsernameTv, userIv);
    }
    // If every lookup through like_num_ll succeeds but num_lick_tv returns null, id still holds
    // R.id.num_lick_tv when the break lands here, and getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

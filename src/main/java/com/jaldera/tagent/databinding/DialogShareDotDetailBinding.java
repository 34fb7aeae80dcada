/*
 * Binds the dialog_share_dot_detail layout, whose root is a ScrollView, to fourteen typed child
 * references: seven text views, two image views, a CircleImageView and four container layouts.
 * inflate creates the tree and calls bind, which looks up each child in declaration order and
 * stops at the first one that is absent. In that case it throws NullPointerException with the
 * view's resource name; otherwise every reference goes to the private constructor. Nothing changes
 * after construction: all fields are final, and getRoot returns the same ScrollView each time.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.CircleImageView;

public final class DialogShareDotDetailBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so the constructor and getRoot use that type rather than a plain
   * View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView agentNameTv;

  @NonNull
  public final TextView audioDescTitleTv;

  @NonNull
  public final ConstraintLayout audioPlayCl;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final TextView hasMuchTalkIdTv;

  @NonNull
  public final LinearLayout headerLl;

  /**
   * Typed as the app's CircleImageView, so the generic lookup in bind is checked against that
   * class when assigned; the iv_avatar view in the layout must be that class or a subclass, or a
   * ClassCastException follows.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView sexIv;

  @NonNull
  public final TextView talkDescTv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final ImageView usedNumIv;

  @NonNull
  public final RelativeLayout usedNumRl;

  @NonNull
  public final TextView usedNumTv;

  /**
   * bind is its only caller. Seven parameters share the type TextView, so swapping two in the call
   * would still compile; the argument order in bind must match this signature exactly.
   */
  private DialogShareDotDetailBinding(@NonNull ScrollView rootView, @NonNull TextView agentNameTv,
      @NonNull TextView audioDescTitleTv, @NonNull ConstraintLayout audioPlayCl,
      @NonNull FrameLayout fl, @NonNull TextView hasMuchTalkIdTv, @NonNull LinearLayout headerLl,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView sexIv, @NonNull TextView talkDescTv,
      @NonNull TextView tvContent, @NonNull TextView tvContentTitle, @NonNull ImageView usedNumIv,
      @NonNull RelativeLayout usedNumRl, @NonNull TextView usedNumTv) {
    this.rootView = rootView;
    this.agentNameTv = agentNameTv;
    this.audioDescTitleTv = audioDescTitleTv;
    this.audioPlayCl = audioPlayCl;
    this.fl = fl;
    this.hasMuchTalkIdTv = hasMuchTalkIdTv;
    this.headerLl = headerLl;
    this.ivAvatar = ivAvatar;
    this.sexIv = sexIv;
    this.talkDescTv = talkDescTv;
    this.tvContent = tvContent;
    this.tvContentTitle = tvContentTitle;
    this.usedNumIv = usedNumIv;
    this.usedNumRl = usedNumRl;
    this.usedNumTv = usedNumTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareDotDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout parameters; the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareDotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters only; the add happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_share_dot_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareDotDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // Each step sets id before searching, so a break always reports the view just sought. For
    // example, if everything through header_ll is found and iv_avatar is absent, the message
    // carries the resource name for R.id.iv_avatar. R.id names keep the layout's own spelling, so
    // header_ll binds to headerLl while agentNameTv keeps its case.
    missingId: {
      id = R.id.agentNameTv;
      TextView agentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTv == null) {
        break missingId;
      }

      id = R.id.audioDescTitleTv;
      TextView audioDescTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (audioDescTitleTv == null) {
        break missingId;
      }

      id = R.id.audioPlayCl;
      ConstraintLayout audioPlayCl = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayCl == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.hasMuchTalkIdTv;
      TextView hasMuchTalkIdTv = ViewBindings.findChildViewById(rootView, id);
      if (hasMuchTalkIdTv == null) {
        break missingId;
      }

      id = R.id.header_ll;
      LinearLayout headerLl = ViewBindings.findChildViewById(rootView, id);
      if (headerLl == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.sex_iv;
      ImageView sexIv = ViewBindings.findChildViewById(rootView, id);
      if (sexIv == null) {
        break missingId;
      }

      id = R.id.talkDescTv;
      TextView talkDescTv = ViewBindings.findChildViewById(rootView, id);
      if (talkDescTv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.usedNumIv;
      ImageView usedNumIv = ViewBindings.findChildViewById(rootView, id);
      if (usedNumIv == null) {
        break missingId;
      }

      id = R.id.usedNumRl;
      RelativeLayout usedNumRl = ViewBindings.findChildViewById(rootView, id);
      if (usedNumRl == null) {
        break missingId;
      }

      id = R.id.usedNumTv;
      TextView usedNumTv = ViewBindings.findChildViewById(rootView, id);
      if (usedNumTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast requires the layout's root
      // element to be a ScrollView.
      return new DialogShareDotDetailBinding((ScrollView) rootView, agentNameTv, audioDescTitleTv,
          audioPlayCl, fl, hasMuchTalkIdTv, headerLl, ivAvatar, sexIv, talkDescTv, tvContent,
          tvContentTitle, usedNumIv, usedNumRl, usedNumTv);
    }
    // Runs only after a break, so the name lookup is done just for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

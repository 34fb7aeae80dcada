/*
 * Binds the activity_chat_voice_call layout to typed references for ten required child views under
 * a ConstraintLayout root, including a LottieAnimationView and several AppCompatImageViews.
 * Control flows from either inflate overload into bind, the single path that builds an instance.
 * bind looks every child up by ID and either returns a fully populated binding or throws, naming
 * the first absent view. Fields are final and set once, so the references stay tied to one
 * inflated tree for the binding's life.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldera.tagent.R;

public final class ActivityChatVoiceCallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView callDescTv;

  @NonNull
  public final FrameLayout flMac;

  @NonNull
  public final AppCompatImageView icWave;

  @NonNull
  public final LottieAnimationView playCallLotty;

  @NonNull
  public final AppCompatImageView progressBarIv;

  @NonNull
  public final AppCompatImageView speakerIv;

  @NonNull
  public final TextView talkText;

  @NonNull
  public final AppCompatImageView titleBackIv;

  @NonNull
  public final ConstraintLayout topCl;

  /**
   * Takes every view already resolved; bind is its only caller, so no argument is ever null.
   */
  private ActivityChatVoiceCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView callDescTv, @NonNull FrameLayout flMac,
      @NonNull AppCompatImageView icWave, @NonNull LottieAnimationView playCallLotty,
      @NonNull AppCompatImageView progressBarIv, @NonNull AppCompatImageView speakerIv,
      @NonNull TextView talkText, @NonNull AppCompatImageView titleBackIv,
      @NonNull ConstraintLayout topCl) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.callDescTv = callDescTv;
    this.flMac = flMac;
    this.icWave = icWave;
    this.playCallLotty = playCallLotty;
    this.progressBarIv = progressBarIv;
    this.speakerIv = speakerIv;
    this.talkText = talkText;
    this.titleBackIv = titleBackIv;
    this.topCl = topCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a container and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds to parent separately, so the view handed to bind is the
    // layout root. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_chat_voice_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatVoiceCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Ten lookups run in a fixed order, from bgIv to top_cl. A break at any of them jumps straight
    // to the throw, so a layout missing both fl_mac and talk_text reports fl_mac.
    missingId: {
      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.callDescTv;
      TextView callDescTv = ViewBindings.findChildViewById(rootView, id);
      if (callDescTv == null) {
        break missingId;
      }

      id = R.id.fl_mac;
      FrameLayout flMac = ViewBindings.findChildViewById(rootView, id);
      if (flMac == null) {
        break missingId;
      }

      id = R.id.icWave;
      AppCompatImageView icWave = ViewBindings.findChildViewById(rootView, id);
      if (icWave == null) {
        break missingId;
      }

      id = R.id.playCallLotty;
      LottieAnimationView playCallLotty = ViewBindings.findChildViewById(rootView, id);
      if (playCallLotty == null) {
        break missingId;
      }

      id = R.id.progressBarIv;
      AppCompatImageView progressBarIv = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIv == null) {
        break missingId;
      }

      id = R.id.speakerIv;
      AppCompatImageView speakerIv = ViewBindings.findChildViewById(rootView, id);
      if (speakerIv == null) {
        break missingId;
      }

      id = R.id.talk_text;
      TextView talkText = ViewBindings.findChildViewById(rootView, id);
      if (talkText == null) {
        break missingId;
      }

      id = R.id.titleBackIv;
      AppCompatImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.top_cl;
      ConstraintLayout topCl = ViewBindings.findChildViewById(rootView, id);
      if (topCl == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A different root type fails here
      // with a ClassCastException, not the missing-view error.
      return new ActivityChatVoiceCallBinding((ConstraintLayout) rootView, bgIv, callDescTv, flMac,
          icWave, playCallLotty, progressBarIv, speakerIv, talkText, titleBackIv, topCl);
    }
    // The message joins a fixed prefix with the resource name; if only top_cl is missing, it ends
    // with top_cl's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

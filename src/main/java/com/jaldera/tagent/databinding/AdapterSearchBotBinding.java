/*
 * Gives typed access to the views of the adapter_search_bot layout, whose LinearLayout root is
 * also published as rootRecallLl. inflate has the inflater build the root unattached, adds it to
 * the parent only when asked, and passes it to bind; bind can also be used on a root inflated
 * elsewhere. bind finds fifteen child views by id in a fixed order, throws a NullPointerException
 * naming the first one missing, and otherwise stores them with the root in final fields. The
 * classes declared here, including PlayPauseView and LottieAnimationView, must match the ones the
 * layout uses for those ids.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldera.tagent.R;
import com.jaldera.tagent.view.PlayPauseView;

public final class AdapterSearchBotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioIvAnim;

  @NonNull
  public final RelativeLayout audioPlayRl;

  @NonNull
  public final TextView audioTimeTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final LinearLayout headerLl;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final PlayPauseView playIv;

  @NonNull
  public final LottieAnimationView playMp3Iv;

  /**
   * Holds the same object as rootView, so this field and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout rootRecallLl;

  @NonNull
  public final ImageView sexIv;

  @NonNull
  public final FrameLayout startStopFl;

  @NonNull
  public final ImageView usedNumIv;

  @NonNull
  public final RelativeLayout usedNumRl;

  @NonNull
  public final TextView usedNumTv;

  @NonNull
  public final LinearLayout usernameLl;

  @NonNull
  public final TextView usernameTv;

  private AdapterSearchBotBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioIvAnim,
      @NonNull RelativeLayout audioPlayRl, @NonNull TextView audioTimeTv,
      @NonNull TextView contentTv, @NonNull LinearLayout headerLl, @NonNull ImageView ivAvatar,
      @NonNull PlayPauseView playIv, @NonNull LottieAnimationView playMp3Iv,
      @NonNull LinearLayout rootRecallLl, @NonNull ImageView sexIv,
      @NonNull FrameLayout startStopFl, @NonNull ImageView usedNumIv,
      @NonNull RelativeLayout usedNumRl, @NonNull TextView usedNumTv,
      @NonNull LinearLayout usernameLl, @NonNull TextView usernameTv) {
    this.rootView = rootView;
    this.audioIvAnim = audioIvAnim;
    this.audioPlayRl = audioPlayRl;
    this.audioTimeTv = audioTimeTv;
    this.contentTv = contentTv;
    this.headerLl = headerLl;
    this.ivAvatar = ivAvatar;
    this.playIv = playIv;
    this.playMp3Iv = playMp3Iv;
    this.rootRecallLl = rootRecallLl;
    this.sexIv = sexIv;
    this.startStopFl = startStopFl;
    this.usedNumIv = usedNumIv;
    this.usedNumRl = usedNumRl;
    this.usedNumTv = usedNumTv;
    this.usernameLl = usernameLl;
    this.usernameTv = usernameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchBotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_search_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchBotBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.audioIvAnim;
      ImageView audioIvAnim = ViewBindings.findChildViewById(rootView, id);
      if (audioIvAnim == null) {
        break missingId;
      }

      id = R.id.audio_play_rl;
      RelativeLayout audioPlayRl = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayRl == null) {
        break missingId;
      }

      id = R.id.audio_time_tv;
      TextView audioTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (audioTimeTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.header_ll;
      LinearLayout headerLl = ViewBindings.findChildViewById(rootView, id);
      if (headerLl == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.play_iv;
      // If a view with this id exists but is not a PlayPauseView, the generic lookup's cast fails
      // here with a ClassCastException, not with the named-id message.
      PlayPauseView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.playMp3Iv;
      LottieAnimationView playMp3Iv = ViewBindings.findChildViewById(rootView, id);
      if (playMp3Iv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // descendants and would not return the root itself; this step cannot break, so it sets no
      // id.
      LinearLayout rootRecallLl = (LinearLayout) rootView;

      id = R.id.sex_iv;
      ImageView sexIv = ViewBindings.findChildViewById(rootView, id);
      if (sexIv == null) {
        break missingId;
      }

      id = R.id.startStopFl;
      FrameLayout startStopFl = ViewBindings.findChildViewById(rootView, id);
      if (startStopFl == null) {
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

      id = R.id.username_ll;
      LinearLayout usernameLl = ViewBindings.findChildViewById(rootView, id);
      if (usernameLl == null) {
        break missingId;
      }

      id = R.id.username_tv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException.
      return new AdapterSearchBotBinding((LinearLayout) rootView, audioIvAnim, audioPlayRl,
          audioTimeTv, contentTv, headerLl, ivAvatar, playIv, playMp3Iv, rootRecallLl, sexIv,
          startStopFl, usedNumIv, usedNumRl, usedNumTv, usernameLl, usernameTv);
    }
    // If every lookup through playMp3Iv succeeds and sex_iv is absent, id is still R.id.sex_iv
    // here and the exception names it; the root cast between those lookups leaves id untouched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one audio-list item layout to seven final view fields; its root RelativeLayout is also
 * exposed as audioItemBg. inflate inflates detached, attaches on request and delegates to bind.
 * bind takes the root as audioItemBg, then looks up six children in a fixed order. It breaks out
 * at the first null, so id names the missing view in the thrown exception. A root that isn't a
 * RelativeLayout fails with ClassCastException before any lookup.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class AdapterAudioListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root view to both.
   */
  @NonNull
  public final RelativeLayout audioItemBg;

  @NonNull
  public final LinearLayout audioItemLl;

  @NonNull
  public final ImageView audioIvAnim;

  @NonNull
  public final TextView audioNameTv;

  @NonNull
  public final ImageButton playIv;

  @NonNull
  public final LottieAnimationView playMp3Iv;

  @NonNull
  public final ImageView seleItemIv;

  private AdapterAudioListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioItemBg, @NonNull LinearLayout audioItemLl,
      @NonNull ImageView audioIvAnim, @NonNull TextView audioNameTv, @NonNull ImageButton playIv,
      @NonNull LottieAnimationView playMp3Iv, @NonNull ImageView seleItemIv) {
    this.rootView = rootView;
    this.audioItemBg = audioItemBg;
    this.audioItemLl = audioItemLl;
    this.audioIvAnim = audioIvAnim;
    this.audioNameTv = audioNameTv;
    this.playIv = playIv;
    this.playMp3Iv = playMp3Iv;
    this.seleItemIv = seleItemIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAudioListBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left early
    int id;
    missingId: {
      // audioItemBg is the root itself, cast rather than searched for, so this step can never
      // break out of the block.
      RelativeLayout audioItemBg = (RelativeLayout) rootView;

      id = R.id.audio_item_ll;
      LinearLayout audioItemLl = ViewBindings.findChildViewById(rootView, id);
      if (audioItemLl == null) {
        break missingId;
      }

      id = R.id.audio_iv_anim;
      ImageView audioIvAnim = ViewBindings.findChildViewById(rootView, id);
      if (audioIvAnim == null) {
        break missingId;
      }

      id = R.id.audio_name_tv;
      TextView audioNameTv = ViewBindings.findChildViewById(rootView, id);
      if (audioNameTv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageButton playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      // The lookup is generic, so its result is cast to LottieAnimationView on assignment. A view
      // of another type under this id throws ClassCastException instead of leaving the block.
      id = R.id.playMp3Iv;
      LottieAnimationView playMp3Iv = ViewBindings.findChildViewById(rootView, id);
      if (playMp3Iv == null) {
        break missingId;
      }

      id = R.id.sele_item_iv;
      ImageView seleItemIv = ViewBindings.findChildViewById(rootView, id);
      if (seleItemIv == null) {
        break missingId;
      }

      // rootView is cast again here even though audioItemBg already holds the same reference, so
      // both fields end up pointing at one view.
      return new AdapterAudioListBinding((RelativeLayout) rootView, audioItemBg, audioItemLl,
          audioIvAnim, audioNameTv, playIv, playMp3Iv, seleItemIv);
    }
    // Reached only through a break, so id holds the first absent child. For example, if play_iv
    // and sele_item_iv are both missing, only play_iv is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

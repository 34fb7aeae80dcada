/*
 * Connects the views of the activity_create_agent_pre_show layout to typed, non-null fields:
 * thirty-five children found by id, plus coordinatorLayout, which is the root itself. Both inflate
 * overloads inflate without attaching, optionally add the root to the given parent, and then call
 * bind; bind also works on a tree that is already inflated. bind checks the ids one after another
 * and either builds the binding through the private constructor with every view present or throws,
 * naming the first missing id. No partly filled binding is ever returned, and the fields reference
 * the live views, so changes made through them act on the displayed tree.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.cornerstone.view.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.view.PlayPauseView;

/**
 * Thirty-six public final view fields mirror the layout, mixing platform, Material,
 * ConstraintLayout and app types such as TitleBar and PlayPauseView. Each field's declared type is
 * what bind casts the found view to.
 */
public final class ActivityCreateAgentPreShowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same object as coordinatorLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agentCircleHeadIv;

  @NonNull
  public final TextView agentNameTv;

  @NonNull
  public final ImageView agentSex;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout audioAndDescEdit2Cl;

  @NonNull
  public final TextView audioAndDescEdit2Tv;

  @NonNull
  public final ConstraintLayout audioAndDescEditCl;

  @NonNull
  public final LinearLayout audioAndDescEditGreetCl;

  @NonNull
  public final TextView audioAndDescEditGreetTv;

  @NonNull
  public final TextView audioAndDescEditTv;

  @NonNull
  public final TextView audioAndHeadEditTv;

  @NonNull
  public final TextView audioDesc2Tv;

  @NonNull
  public final TextView audioDescTitleTv;

  @NonNull
  public final ConstraintLayout audioPlayCl;

  @NonNull
  public final RelativeLayout audioPlayRl;

  @NonNull
  public final TextView audioTimeTv;

  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  @NonNull
  public final TextView checkDescTv;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * one object, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final TextView createAgentAuthorNameTv;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView hasMuchTalkIdTv;

  @NonNull
  public final TextView hasMuchTalkTv;

  @NonNull
  public final LinearLayout headEditCl;

  /**
   * A Guideline is a View in the tree, so it is bound like the others and must be present too.
   */
  @NonNull
  public final Guideline headGuideLine;

  @NonNull
  public final AppCompatImageView headIcon;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final PlayPauseView playIv;

  @NonNull
  public final TextView privateDesc2Tv;

  @NonNull
  public final ConstraintLayout privateDescLL;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Any view found under this id must be a CheckBox or a subclass of it, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final CheckBox switchVisibleIv;

  @NonNull
  public final TextView talkDesc2Tv;

  @NonNull
  public final TextView talkDescTv;

  @NonNull
  public final TitleBar title;

  /**
   * Receives the root twice, as rootView and as coordinatorLayout; bind passes the same cast
   * object for both.
   */
  private ActivityCreateAgentPreShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView agentCircleHeadIv, @NonNull TextView agentNameTv,
      @NonNull ImageView agentSex, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout audioAndDescEdit2Cl, @NonNull TextView audioAndDescEdit2Tv,
      @NonNull ConstraintLayout audioAndDescEditCl, @NonNull LinearLayout audioAndDescEditGreetCl,
      @NonNull TextView audioAndDescEditGreetTv, @NonNull TextView audioAndDescEditTv,
      @NonNull TextView audioAndHeadEditTv, @NonNull TextView audioDesc2Tv,
      @NonNull TextView audioDescTitleTv, @NonNull ConstraintLayout audioPlayCl,
      @NonNull RelativeLayout audioPlayRl, @NonNull TextView audioTimeTv,
      @NonNull ConstraintLayout bottomBtnContainer, @NonNull TextView checkDescTv,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ConstraintLayout coordinatorLayout, @NonNull TextView createAgentAuthorNameTv,
      @NonNull View dividerView, @NonNull TextView hasMuchTalkIdTv, @NonNull TextView hasMuchTalkTv,
      @NonNull LinearLayout headEditCl, @NonNull Guideline headGuideLine,
      @NonNull AppCompatImageView headIcon, @NonNull Button nextBtn, @NonNull PlayPauseView playIv,
      @NonNull TextView privateDesc2Tv, @NonNull ConstraintLayout privateDescLL,
      @NonNull ProgressBar progressBar, @NonNull CheckBox switchVisibleIv,
      @NonNull TextView talkDesc2Tv, @NonNull TextView talkDescTv, @NonNull TitleBar title) {
    this.rootView = rootView;
    this.agentCircleHeadIv = agentCircleHeadIv;
    this.agentNameTv = agentNameTv;
    this.agentSex = agentSex;
    this.appBarLayout = appBarLayout;
    this.audioAndDescEdit2Cl = audioAndDescEdit2Cl;
    this.audioAndDescEdit2Tv = audioAndDescEdit2Tv;
    this.audioAndDescEditCl = audioAndDescEditCl;
    this.audioAndDescEditGreetCl = audioAndDescEditGreetCl;
    this.audioAndDescEditGreetTv = audioAndDescEditGreetTv;
    this.audioAndDescEditTv = audioAndDescEditTv;
    this.audioAndHeadEditTv = audioAndHeadEditTv;
    this.audioDesc2Tv = audioDesc2Tv;
    this.audioDescTitleTv = audioDescTitleTv;
    this.audioPlayCl = audioPlayCl;
    this.audioPlayRl = audioPlayRl;
    this.audioTimeTv = audioTimeTv;
    this.bottomBtnContainer = bottomBtnContainer;
    this.checkDescTv = checkDescTv;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.createAgentAuthorNameTv = createAgentAuthorNameTv;
    this.dividerView = dividerView;
    this.hasMuchTalkIdTv = hasMuchTalkIdTv;
    this.hasMuchTalkTv = hasMuchTalkTv;
    this.headEditCl = headEditCl;
    this.headGuideLine = headGuideLine;
    this.headIcon = headIcon;
    this.nextBtn = nextBtn;
    this.playIv = playIv;
    this.privateDesc2Tv = privateDesc2Tv;
    this.privateDescLL = privateDescLL;
    this.progressBar = progressBar;
    this.switchVisibleIv = switchVisibleIv;
    this.talkDesc2Tv = talkDesc2Tv;
    this.talkDescTv = talkDescTv;
    this.title = title;
  }

  /**
   * Returns the stored root, the same reference held in coordinatorLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, which leaves the root
   * without parent-derived LayoutParams until it is added somewhere.
   */
  @NonNull
  public static ActivityCreateAgentPreShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView runs unguarded
   * and throws NullPointerException on null.
   */
  @NonNull
  public static ActivityCreateAgentPreShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when asked, so the inflater returns the layout root instead
    // of the parent and bind receives the right view. The parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_create_agent_pre_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks thirty-five ids in a fixed order and stops at the first absent one, so only the
   * earliest missing view is reported even if several are absent. A found view of an incompatible
   * class throws ClassCastException at its assignment, because the generic lookup result is cast
   * to each local's declared type.
   */
  @NonNull
  public static ActivityCreateAgentPreShowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any check jumps past the return to the throw, with id still holding the failed
    // lookup's id. Only a full pass reaches the constructor.
    missingId: {
      // The order follows the field declarations, with the root cast standing in for
      // coordinatorLayout at its position.
      id = R.id.agentCircleHeadIv;
      ImageView agentCircleHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (agentCircleHeadIv == null) {
        break missingId;
      }

      id = R.id.agentNameTv;
      TextView agentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTv == null) {
        break missingId;
      }

      id = R.id.agentSex;
      ImageView agentSex = ViewBindings.findChildViewById(rootView, id);
      if (agentSex == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.audioAndDescEdit2Cl;
      LinearLayout audioAndDescEdit2Cl = ViewBindings.findChildViewById(rootView, id);
      if (audioAndDescEdit2Cl == null) {
        break missingId;
      }

      id = R.id.audioAndDescEdit2Tv;
      TextView audioAndDescEdit2Tv = ViewBindings.findChildViewById(rootView, id);
      if (audioAndDescEdit2Tv == null) {
        break missingId;
      }

      id = R.id.audioAndDescEditCl;
      ConstraintLayout audioAndDescEditCl = ViewBindings.findChildViewById(rootView, id);
      if (audioAndDescEditCl == null) {
        break missingId;
      }

      id = R.id.audioAndDescEditGreetCl;
      LinearLayout audioAndDescEditGreetCl = ViewBindings.findChildViewById(rootView, id);
      if (audioAndDescEditGreetCl == null) {
        break missingId;
      }

      id = R.id.audioAndDescEditGreetTv;
      TextView audioAndDescEditGreetTv = ViewBindings.findChildViewById(rootView, id);
      if (audioAndDescEditGreetTv == null) {
        break missingId;
      }

      id = R.id.audioAndDescEditTv;
      TextView audioAndDescEditTv = ViewBindings.findChildViewById(rootView, id);
      if (audioAndDescEditTv == null) {
        break missingId;
      }

      id = R.id.audioAndHeadEditTv;
      TextView audioAndHeadEditTv = ViewBindings.findChildViewById(rootView, id);
      if (audioAndHeadEditTv == null) {
        break missingId;
      }

      id = R.id.audioDesc2Tv;
      TextView audioDesc2Tv = ViewBindings.findChildViewById(rootView, id);
      if (audioDesc2Tv == null) {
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

      // The ids audio_play_rl, audio_time_tv and play_iv are snake_case, so their error text ends
      // in id/audio_play_rl and so on, not in the field names audioPlayRl, audioTimeTv or playIv.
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

      id = R.id.bottomBtnContainer;
      ConstraintLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.checkDescTv;
      TextView checkDescTv = ViewBindings.findChildViewById(rootView, id);
      if (checkDescTv == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException after the first nineteen ids pass and before the remaining sixteen
      // are checked.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.createAgentAuthorNameTv;
      TextView createAgentAuthorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (createAgentAuthorNameTv == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // The local is plain View, so this lookup can fail only by absence, never by type.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.hasMuchTalkIdTv;
      TextView hasMuchTalkIdTv = ViewBindings.findChildViewById(rootView, id);
      if (hasMuchTalkIdTv == null) {
        break missingId;
      }

      id = R.id.hasMuchTalkTv;
      TextView hasMuchTalkTv = ViewBindings.findChildViewById(rootView, id);
      if (hasMuchTalkTv == null) {
        break missingId;
      }

      id = R.id.headEditCl;
      LinearLayout headEditCl = ViewBindings.findChildViewById(rootView, id);
      if (headEditCl == null) {
        break missingId;
      }

      id = R.id.headGuideLine;
      Guideline headGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (headGuideLine == null) {
        break missingId;
      }

      id = R.id.headIcon;
      AppCompatImageView headIcon = ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // PlayPauseView is an app view class; the found view must be that class or a subclass of it.
      id = R.id.play_iv;
      PlayPauseView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.privateDesc2Tv;
      TextView privateDesc2Tv = ViewBindings.findChildViewById(rootView, id);
      if (privateDesc2Tv == null) {
        break missingId;
      }

      id = R.id.privateDescLL;
      ConstraintLayout privateDescLL = ViewBindings.findChildViewById(rootView, id);
      if (privateDescLL == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.switchVisibleIv;
      CheckBox switchVisibleIv = ViewBindings.findChildViewById(rootView, id);
      if (switchVisibleIv == null) {
        break missingId;
      }

      id = R.id.talkDesc2Tv;
      TextView talkDesc2Tv = ViewBindings.findChildViewById(rootView, id);
      if (talkDesc2Tv == null) {
        break missingId;
      }

      id = R.id.talkDescTv;
      TextView talkDescTv = ViewBindings.findChildViewById(rootView, id);
      if (talkDescTv == null) {
        break missingId;
      }

      // This is the last check; passing it means every local handed to the constructor is
      // non-null.
      id = R.id.title;
      TitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root was already cast once for coordinatorLayout, so this second cast cannot fail, and
      // both arguments are the same object.
      return new ActivityCreateAgentPreShowBinding((ConstraintLayout) rootView, agentCircleHeadIv,
          agentNameTv, agentSex, appBarLayout, audioAndDescEdit2Cl, audioAndDescEdit2Tv,
          audioAndDescEditCl, audioAndDescEditGreetCl, audioAndDescEditGreetTv, audioAndDescEditTv,
          audioAndHeadEditTv, audioDesc2Tv, audioDescTitleTv, audioPlayCl, audioPlayRl,
          audioTimeTv, bottomBtnContainer, checkDescTv, collapsingToolbarLayout, coordinatorLayout,
          createAgentAuthorNameTv, dividerView, hasMuchTalkIdTv, hasMuchTalkTv, headEditCl,
          headGuideLine, headIcon, nextBtn, playIv, privateDesc2Tv, privateDescLL, progressBar,
          switchVisibleIv, talkDesc2Tv, talkDescTv, title);
    }
    // getResourceName gives the package:type/entry form of the failed id; for example, the text
    // ends in id/headIcon when headIcon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing id throws the same NullPointerException type, so callers can tell which view
    // was absent only from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

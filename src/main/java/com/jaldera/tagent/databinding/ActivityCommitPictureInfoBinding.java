/*
 * Connects the views of the activity_commit_picture_info layout to typed, non-null fields in one
 * pass. Both inflate overloads end in bind, and bind can also be used on a tree that is already
 * inflated. bind resolves every required id, then hands all fifteen child views and the root to
 * the private constructor. A binding object therefore exists only when every view was found. The
 * fields hold references to the live views, not copies.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.cornerstone.view.TitleBar;
import com.jaldera.tagent.R;

/**
 * Holds one final reference per required view plus the root. The fields are public, so screen code
 * reads them directly instead of searching the tree again.
 */
public final class ActivityCommitPictureInfoBinding implements ViewBinding {
  /**
   * This is the view bind was given, cast to ConstraintLayout, so it is the same object the caller
   * passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentNameTv;

  @NonNull
  public final TextView agentSettingTv;

  @NonNull
  public final TextView autoFillTv;

  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  @NonNull
  public final TextView changeImgTv;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final EditText settingDescEdit;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final AppCompatImageView uploadAddIv;

  @NonNull
  public final ConstraintLayout uploadContentContainer;

  @NonNull
  public final AppCompatImageView uploadImgIv;

  @NonNull
  public final ConstraintLayout uploadPictureContainer;

  @NonNull
  public final AppCompatTextView uploadPictureDescTv;

  private ActivityCommitPictureInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentNameTv, @NonNull TextView agentSettingTv, @NonNull TextView autoFillTv,
      @NonNull ImageView bgTop, @NonNull ConstraintLayout bottomBtnContainer,
      @NonNull TextView changeImgTv, @NonNull Button nextBtn, @NonNull ConstraintLayout scrollView,
      @NonNull EditText settingDescEdit, @NonNull TitleBar title,
      @NonNull AppCompatImageView uploadAddIv, @NonNull ConstraintLayout uploadContentContainer,
      @NonNull AppCompatImageView uploadImgIv, @NonNull ConstraintLayout uploadPictureContainer,
      @NonNull AppCompatTextView uploadPictureDescTv) {
    this.rootView = rootView;
    this.agentNameTv = agentNameTv;
    this.agentSettingTv = agentSettingTv;
    this.autoFillTv = autoFillTv;
    this.bgTop = bgTop;
    this.bottomBtnContainer = bottomBtnContainer;
    this.changeImgTv = changeImgTv;
    this.nextBtn = nextBtn;
    this.scrollView = scrollView;
    this.settingDescEdit = settingDescEdit;
    this.title = title;
    this.uploadAddIv = uploadAddIv;
    this.uploadContentContainer = uploadContentContainer;
    this.uploadImgIv = uploadImgIv;
    this.uploadPictureContainer = uploadPictureContainer;
    this.uploadPictureDescTv = uploadPictureDescTv;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build LayoutParams from, and the
   * root's own layout_ attributes are not applied at inflation time.
   */
  @NonNull
  public static ActivityCommitPictureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
   * called directly and throws NullPointerException on null.
   */
  @NonNull
  public static ActivityCommitPictureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater derive LayoutParams for the root. Attach is forced to false so
    // the inflater returns the layout root rather than the parent, and bind receives the right
    // view.
    View root = inflater.inflate(R.layout.activity_commit_picture_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first missing one, so only the earliest absent
   * view is reported. A view of the wrong class throws ClassCastException at its assignment,
   * because the generic lookup result is cast to each local's type.
   */
  @NonNull
  public static ActivityCommitPictureInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break leaves this block with id still holding the failed id and skips the return.
    // Falling out of the block is the only way to reach the throw.
    missingId: {
      id = R.id.agentNameTv;
      TextView agentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (agentNameTv == null) {
        break missingId;
      }

      id = R.id.agentSettingTv;
      TextView agentSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (agentSettingTv == null) {
        break missingId;
      }

      id = R.id.autoFillTv;
      TextView autoFillTv = ViewBindings.findChildViewById(rootView, id);
      if (autoFillTv == null) {
        break missingId;
      }

      // The resource name is snake_case while the field is bgTop, so a missing view is reported as
      // id/bg_top, not by the field name.
      id = R.id.bg_top;
      ImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.bottomBtnContainer;
      ConstraintLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.changeImgTv;
      TextView changeImgTv = ViewBindings.findChildViewById(rootView, id);
      if (changeImgTv == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConstraintLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingDescEdit;
      EditText settingDescEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingDescEdit == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uploadAddIv;
      AppCompatImageView uploadAddIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadAddIv == null) {
        break missingId;
      }

      id = R.id.uploadContentContainer;
      ConstraintLayout uploadContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContentContainer == null) {
        break missingId;
      }

      id = R.id.uploadImgIv;
      AppCompatImageView uploadImgIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadImgIv == null) {
        break missingId;
      }

      id = R.id.uploadPictureContainer;
      ConstraintLayout uploadPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadPictureContainer == null) {
        break missingId;
      }

      id = R.id.uploadPictureDescTv;
      AppCompatTextView uploadPictureDescTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadPictureDescTv == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups pass, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-view error.
      return new ActivityCommitPictureInfoBinding((ConstraintLayout) rootView, agentNameTv,
          agentSettingTv, autoFillTv, bgTop, bottomBtnContainer, changeImgTv, nextBtn, scrollView,
          settingDescEdit, title, uploadAddIv, uploadContentContainer, uploadImgIv,
          uploadPictureContainer, uploadPictureDescTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a
    // missing nextBtn yields text ending in id/nextBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

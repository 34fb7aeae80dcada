/*
 * Binds the activity_agent_img_result_detail layout. inflate builds the view tree under a
 * ConstraintLayout root, and bind resolves four required children by ID into final fields. A
 * binding exists only if every lookup succeeds; otherwise bind throws a NullPointerException
 * carrying the resource name of the first child it could not find.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.cornerstone.view.TitleBar;
import com.jaldera.tagent.R;

public final class ActivityAgentImgResultDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  @NonNull
  public final AppCompatImageView imgDetailIv;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TitleBar title;

  private ActivityAgentImgResultDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBtnContainer, @NonNull AppCompatImageView imgDetailIv,
      @NonNull Button nextBtn, @NonNull TitleBar title) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.imgDetailIv = imgDetailIv;
    this.nextBtn = nextBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentImgResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentImgResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it there yet.
    View root = inflater.inflate(R.layout.activity_agent_img_result_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentImgResultDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is overwritten before each lookup, so after a break it still names the view that failed.
    // With imgDetailIv absent, the message names imgDetailIv, and nextBtn and title are never
    // checked.
    missingId: {
      id = R.id.bottomBtnContainer;
      ConstraintLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.imgDetailIv;
      AppCompatImageView imgDetailIv = ViewBindings.findChildViewById(rootView, id);
      if (imgDetailIv == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityAgentImgResultDetailBinding((ConstraintLayout) rootView,
          bottomBtnContainer, imgDetailIv, nextBtn, title);
    }
    // Only reached through a break, never after the return, so id here is always the absent view's
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

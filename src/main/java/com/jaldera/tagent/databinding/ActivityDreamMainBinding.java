/*
 * Inflates the dream main screen layout and holds its ConstraintLayout root plus nineteen required
 * child views, including images, a BlurView, two Lottie animations, two Guidelines and a TitleBar.
 * Each inflate overload inflates without attaching, optionally adds the view to the parent, then
 * hands it to bind. bind resolves every id in alphabetical field order and stops at the first that
 * is absent. It reports that id in a NullPointerException and never returns a partly filled
 * binding.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.component.cornerstone.view.TitleBar;
import com.jaldera.tagent.R;

import eightbitlab.com.blurview.BlurView;

public final class ActivityDreamMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agentStyleIv;

  @NonNull
  public final BlurView agentStyleIvBlur;

  @NonNull
  public final ImageView agentStyleIvBlurPlace;

  @NonNull
  public final ConstraintLayout bottomBtnCl;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ConstraintLayout confirmBtnCl;

  @NonNull
  public final ConstraintLayout confirmBtnCl2;

  @NonNull
  public final TextView confirmDescTv;

  @NonNull
  public final TextView confirmDescTv2;

  @NonNull
  public final LottieAnimationView exoLotty;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LottieAnimationView loadPicLotty;

  @NonNull
  public final TextView powerFreeTv;

  @NonNull
  public final ImageView powerIv;

  @NonNull
  public final TextView powerTv;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final View view;

  /**
   * Receives views already checked for null by bind; no other code path creates a binding.
   */
  private ActivityDreamMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView agentStyleIv, @NonNull BlurView agentStyleIvBlur,
      @NonNull ImageView agentStyleIvBlurPlace, @NonNull ConstraintLayout bottomBtnCl,
      @NonNull TextView cancelBtn, @NonNull ConstraintLayout confirmBtnCl,
      @NonNull ConstraintLayout confirmBtnCl2, @NonNull TextView confirmDescTv,
      @NonNull TextView confirmDescTv2, @NonNull LottieAnimationView exoLotty,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull LottieAnimationView loadPicLotty, @NonNull TextView powerFreeTv,
      @NonNull ImageView powerIv, @NonNull TextView powerTv, @NonNull TitleBar title,
      @NonNull TextView tvError, @NonNull View view) {
    this.rootView = rootView;
    this.agentStyleIv = agentStyleIv;
    this.agentStyleIvBlur = agentStyleIvBlur;
    this.agentStyleIvBlurPlace = agentStyleIvBlurPlace;
    this.bottomBtnCl = bottomBtnCl;
    this.cancelBtn = cancelBtn;
    this.confirmBtnCl = confirmBtnCl;
    this.confirmBtnCl2 = confirmBtnCl2;
    this.confirmDescTv = confirmDescTv;
    this.confirmDescTv2 = confirmDescTv2;
    this.exoLotty = exoLotty;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.loadPicLotty = loadPicLotty;
    this.powerFreeTv = powerFreeTv;
    this.powerIv = powerIv;
    this.powerTv = powerTv;
    this.title = title;
    this.tvError = tvError;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDreamMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, so the layout gets no parent-derived layout parameters and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDreamMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root; attaching, when
    // requested, happens through addView so the binding can still wrap that root.
    View root = inflater.inflate(R.layout.activity_dream_main, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but this branch dereferences it, so passing
      // attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDreamMainBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    // Every lookup below writes id first, so after a break the variable names exactly the view
    // that was missing.
    missingId: {
      id = R.id.agentStyleIv;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // a different class fails with ClassCastException, not the missing-view exception.
      ImageView agentStyleIv = ViewBindings.findChildViewById(rootView, id);
      if (agentStyleIv == null) {
        break missingId;
      }

      id = R.id.agentStyleIvBlur;
      // Lookups run strictly in this order; when several views are absent, only the first one in
      // this sequence is reported.
      BlurView agentStyleIvBlur = ViewBindings.findChildViewById(rootView, id);
      if (agentStyleIvBlur == null) {
        break missingId;
      }

      id = R.id.agentStyleIvBlurPlace;
      ImageView agentStyleIvBlurPlace = ViewBindings.findChildViewById(rootView, id);
      if (agentStyleIvBlurPlace == null) {
        break missingId;
      }

      id = R.id.bottomBtnCl;
      ConstraintLayout bottomBtnCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnCl == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtnCl;
      ConstraintLayout confirmBtnCl = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnCl == null) {
        break missingId;
      }

      id = R.id.confirmBtnCl2;
      ConstraintLayout confirmBtnCl2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnCl2 == null) {
        break missingId;
      }

      id = R.id.confirmDescTv;
      TextView confirmDescTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmDescTv == null) {
        break missingId;
      }

      id = R.id.confirmDescTv2;
      TextView confirmDescTv2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmDescTv2 == null) {
        break missingId;
      }

      id = R.id.exoLotty;
      LottieAnimationView exoLotty = ViewBindings.findChildViewById(rootView, id);
      if (exoLotty == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline is a positioning helper in ConstraintLayout; it is looked up and required just
      // like any visible view.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.loadPicLotty;
      LottieAnimationView loadPicLotty = ViewBindings.findChildViewById(rootView, id);
      if (loadPicLotty == null) {
        break missingId;
      }

      id = R.id.powerFreeTv;
      TextView powerFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (powerFreeTv == null) {
        break missingId;
      }

      id = R.id.powerIv;
      ImageView powerIv = ViewBindings.findChildViewById(rootView, id);
      if (powerIv == null) {
        break missingId;
      }

      id = R.id.powerTv;
      TextView powerTv = ViewBindings.findChildViewById(rootView, id);
      if (powerTv == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view;
      // Declared as plain View, so any view class carrying this id is accepted without a cast
      // failure.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ActivityDreamMainBinding((ConstraintLayout) rootView, agentStyleIv,
          agentStyleIvBlur, agentStyleIvBlurPlace, bottomBtnCl, cancelBtn, confirmBtnCl,
          confirmBtnCl2, confirmDescTv, confirmDescTv2, exoLotty, guideline, guideline2,
          loadPicLotty, powerFreeTv, powerIv, powerTv, title, tvError, view);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

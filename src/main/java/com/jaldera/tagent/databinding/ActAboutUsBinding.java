/*
 * Holds typed references to the views of the act_about_us layout. inflate builds the layout with a
 * LayoutInflater and passes its root to bind. bind looks up each required child by ID in a fixed
 * order and builds the binding from the results. If any lookup fails, bind throws a
 * NullPointerException naming the first missing ID, so every returned instance has all its fields
 * set.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.RatioLinearLayout;

public final class ActAboutUsBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; unlike the public fields it is the view passed to bind
   * itself, not a child found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioLinearLayout bgTop;

  @NonNull
  public final RelativeLayout headerLl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout llMyHuman;

  @NonNull
  public final RelativeLayout llPriAgreement;

  @NonNull
  public final RelativeLayout llUserAgreement;

  @NonNull
  public final TextView tvMyHuman;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersionNum;

  private ActAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull RatioLinearLayout bgTop,
      @NonNull RelativeLayout headerLl, @NonNull ImageView ivBack, @NonNull RelativeLayout llMyHuman,
      @NonNull RelativeLayout llPriAgreement, @NonNull RelativeLayout llUserAgreement,
      @NonNull TextView tvMyHuman, @NonNull TextView tvTitle, @NonNull TextView tvVersionNum) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.headerLl = headerLl;
    this.ivBack = ivBack;
    this.llMyHuman = llMyHuman;
    this.llPriAgreement = llPriAgreement;
    this.llUserAgreement = llUserAgreement;
    this.tvMyHuman = tvMyHuman;
    this.tvTitle = tvTitle;
    this.tvVersionNum = tvVersionNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build layout params.
    // Attaching is done below by hand, which means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.act_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below; id still holds the ID that
    // was being looked up, so the error names the first missing view in this order.
    missingId: {
      id = R.id.bg_top;
      RatioLinearLayout bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.header_ll;
      RelativeLayout headerLl = ViewBindings.findChildViewById(rootView, id);
      if (headerLl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_my_human;
      RelativeLayout llMyHuman = ViewBindings.findChildViewById(rootView, id);
      if (llMyHuman == null) {
        break missingId;
      }

      id = R.id.ll_pri_agreement;
      RelativeLayout llPriAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llPriAgreement == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      RelativeLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_my_human;
      TextView tvMyHuman = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHuman == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_num;
      TextView tvVersionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNum == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ActAboutUsBinding((RelativeLayout) rootView, bgTop, headerLl, ivBack, llMyHuman,
          llPriAgreement, llUserAgreement, tvMyHuman, tvTitle, tvVersionNum);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if tv_title
    // is absent, the message ends with the name of R.id.tv_title in package:id/tv_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

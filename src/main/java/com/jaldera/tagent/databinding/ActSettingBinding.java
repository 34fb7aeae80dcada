/*
 * Binds the act_setting layout to typed view references. inflate builds the view tree, and bind
 * finds each required child by ID; it either returns a binding holding them all or throws, naming
 * the first one that is absent. Both inflate overloads end in bind, so every instance comes from
 * bind and every public field is non-null once constructed. The references are fixed at
 * construction, and getRoot hands back the top-level RelativeLayout that callers place on screen.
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

public final class ActSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioLinearLayout bgTop;

  @NonNull
  public final RelativeLayout checkUpData;

  @NonNull
  public final RelativeLayout headerLl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlAccountSecurity;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlRedeemCode;

  @NonNull
  public final RelativeLayout rlUnLogin;

  @NonNull
  public final TextView tvCacheM;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private ActSettingBinding(@NonNull RelativeLayout rootView, @NonNull RatioLinearLayout bgTop,
      @NonNull RelativeLayout checkUpData, @NonNull RelativeLayout headerLl,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlAccountSecurity,
      @NonNull RelativeLayout rlPrivacy, @NonNull RelativeLayout rlRedeemCode,
      @NonNull RelativeLayout rlUnLogin, @NonNull TextView tvCacheM, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.checkUpData = checkUpData;
    this.headerLl = headerLl;
    this.ivBack = ivBack;
    this.rlAccountSecurity = rlAccountSecurity;
    this.rlPrivacy = rlPrivacy;
    this.rlRedeemCode = rlRedeemCode;
    this.rlUnLogin = rlUnLogin;
    this.tvCacheM = tvCacheM;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than parent, which is what bind needs. parent is still used to build layout
    // params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.act_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw
    // below with id still set to the absent view. Lookups run in field order, so if both bg_top
    // and tv_title are missing, the error names bg_top.
    missingId: {
      id = R.id.bg_top;
      RatioLinearLayout bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.check_up_data;
      RelativeLayout checkUpData = ViewBindings.findChildViewById(rootView, id);
      if (checkUpData == null) {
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

      id = R.id.rl_account_security;
      RelativeLayout rlAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountSecurity == null) {
        break missingId;
      }

      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_redeem_code;
      RelativeLayout rlRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (rlRedeemCode == null) {
        break missingId;
      }

      id = R.id.rl_un_login;
      RelativeLayout rlUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlUnLogin == null) {
        break missingId;
      }

      id = R.id.tv_cacheM;
      TextView tvCacheM = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheM == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActSettingBinding((RelativeLayout) rootView, bgTop, checkUpData, headerLl, ivBack,
          rlAccountSecurity, rlPrivacy, rlRedeemCode, rlUnLogin, tvCacheM, tvTitle);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

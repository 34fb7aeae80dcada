/*
 * Binds the pop_login layout: a ConstraintLayout root with two AppCompatImageViews, a LinearLayout
 * and three TextViews as public fields. bind resolves the six children in a fixed order (iv_close,
 * ll_google_login, login_log, tv_login_content, tv_prompt, tv_title) and builds the binding only
 * when all are found. The first absent one decides the exception message. Lookups use the
 * underscore resource ids, while the fields use camel-case names.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class PopLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llGoogleLogin;

  @NonNull
  public final AppCompatImageView loginLog;

  @NonNull
  public final TextView tvLoginContent;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTitle;

  private PopLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout llGoogleLogin, @NonNull AppCompatImageView loginLog,
      @NonNull TextView tvLoginContent, @NonNull TextView tvPrompt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llGoogleLogin = llGoogleLogin;
    this.loginLog = loginLog;
    this.tvLoginContent = tvLoginContent;
    this.tvPrompt = tvPrompt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root; when attachToParent is
    // true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.pop_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLoginBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, so the close icon may sit at any depth in the
      // layout, not only as a direct child.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      LinearLayout llGoogleLogin = ViewBindings.findChildViewById(rootView, R.id.ll_google_login);
      if (llGoogleLogin == null) {
        id = R.id.ll_google_login;
        break missingId;
      }

      AppCompatImageView loginLog = ViewBindings.findChildViewById(rootView, R.id.login_log);
      if (loginLog == null) {
        id = R.id.login_log;
        break missingId;
      }

      TextView tvLoginContent = ViewBindings.findChildViewById(rootView, R.id.tv_login_content);
      if (tvLoginContent == null) {
        id = R.id.tv_login_content;
        break missingId;
      }

      TextView tvPrompt = ViewBindings.findChildViewById(rootView, R.id.tv_prompt);
      if (tvPrompt == null) {
        id = R.id.tv_prompt;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // Argument order must match the constructor's; adding a view means changing the field, the
      // constructor, a lookup and this call together.
      return new PopLoginBinding((ConstraintLayout) rootView, ivClose, llGoogleLogin, loginLog,
          tvLoginContent, tvPrompt, tvTitle);
    }
    // Only reached after a failed lookup, with id set to the first missing view, e.g.
    // R.id.login_log when the first two are found and login_log is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

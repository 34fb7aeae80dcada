/*
 * Binds the act_myhuman_list layout's six child views to final fields under a RelativeLayout root.
 * These are a RatioLinearLayout, a LinearLayout, an ImageView, a RecyclerView, a
 * SwipeRefreshLayout and a TextView. The inflate overloads build the tree and pass its root to
 * bind. bind resolves the ids in a fixed order and either builds the object through the private
 * constructor or throws with the first missing id.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.RatioLinearLayout;

/**
 * A view Binding object class for the layout {@code act_myhuman_list.xml}.
 */
public final class ActMyhumanListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioLinearLayout bgTop;

  @NonNull
  public final LinearLayout headerLl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * recyclerView and refreshLayout are each searched from the root, so each is found wherever it
   * sits below it, whether or not one contains the other.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTitle;

  private ActMyhumanListBinding(@NonNull RelativeLayout rootView,
      @NonNull RatioLinearLayout bgTop, @NonNull LinearLayout headerLl, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.headerLl = headerLl;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMyhumanListBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the root is returned detached, and layout
    // parameters on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMyhumanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout's own root, which bind casts to
    // RelativeLayout. Any attaching happens afterwards through addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.act_myhuman_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMyhumanListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Six checks run in order. For example, if header_ll is absent, the second check breaks with
    // id equal to R.id.header_ll, and iv_back and the lookups after it are never searched.
    missingId: {
      id = R.id.bg_top;
      RatioLinearLayout bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.header_ll;
      LinearLayout headerLl = ViewBindings.findChildViewById(rootView, id);
      if (headerLl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActMyhumanListBinding((RelativeLayout) rootView, bgTop, headerLl, ivBack,
          recyclerView, refreshLayout, tvTitle);
    }
    // Only a break leads here, so id names the single lookup that failed. Its resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

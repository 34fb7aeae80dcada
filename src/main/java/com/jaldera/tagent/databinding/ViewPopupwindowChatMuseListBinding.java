/*
 * Holds typed references to the views of the view_popupwindow_chat_muse_list layout: a
 * ConstraintLayout root and ten child views, among them a TabLayout, a ViewPager2 and a Button.
 * The inflate overloads build the tree from that layout and hand its root to bind, which can also
 * be called on an existing tree. bind resolves every child by resource ID before the private
 * constructor runs, so an instance exists only once all ten were found.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jaldera.tagent.R;

public final class ViewPopupwindowChatMuseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView museIv;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView reportInfoDescTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ViewPopupwindowChatMuseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBtnContainer, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout contentCl, @NonNull TextView descTv, @NonNull ImageView museIv,
      @NonNull Button nextBtn, @NonNull TextView reportInfoDescTv, @NonNull TabLayout tabLayout,
      @NonNull TextView tvError, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.closeIv = closeIv;
    this.contentCl = contentCl;
    this.descTv = descTv;
    this.museIv = museIv;
    this.nextBtn = nextBtn;
    this.reportInfoDescTv = reportInfoDescTv;
    this.tabLayout = tabLayout;
    this.tvError = tvError;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowChatMuseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowChatMuseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // rather than the inflated root; parent is still passed so the root receives layout parameters
    // that fit it.
    View root = inflater.inflate(R.layout.view_popupwindow_chat_muse_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowChatMuseListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break out of this labeled block leaves
    // id naming the absent view; lookups stop at the first miss, so if both closeIv and viewPager
    // are absent only closeIv is reported.
    missingId: {
      id = R.id.bottomBtnContainer;
      ConstraintLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.contentCl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.museIv;
      ImageView museIv = ViewBindings.findChildViewById(rootView, id);
      if (museIv == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.reportInfoDescTv;
      TextView reportInfoDescTv = ViewBindings.findChildViewById(rootView, id);
      if (reportInfoDescTv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the top view itself to be a ConstraintLayout; any other type throws
      // ClassCastException even after every child was found.
      return new ViewPopupwindowChatMuseListBinding((ConstraintLayout) rootView,
          bottomBtnContainer, closeIv, contentCl, descTv, museIv, nextBtn, reportInfoDescTv,
          tabLayout, tvError, viewPager);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

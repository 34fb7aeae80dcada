/*
 * Binds the act_mydream_card layout's RatioLinearLayout, TabLayout, TitleBar and ViewPager to
 * final fields under a RelativeLayout root. The inflate overloads build the tree from
 * R.layout.act_mydream_card and hand its root to bind. bind looks up the four ids in order and
 * either stores them through the private constructor or throws, naming the first id that is
 * absent.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.component.cornerstone.view.TitleBar;
import com.google.android.material.tabs.TabLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.view.RatioLinearLayout;

/**
 * A view Binding object class for the layout {@code act_mydream_card.xml}.
 */
public final class ActMydreamCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioLinearLayout bgTop;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager viewpager;

  private ActMydreamCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RatioLinearLayout bgTop, @NonNull TabLayout tablayout, @NonNull TitleBar titleBar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.tablayout = tablayout;
    this.titleBar = titleBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMydreamCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMydreamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation, so the returned view stays the
    // layout's root. If attachToParent is true, the root is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_mydream_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMydreamCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run bg_top, tablayout, titleBar, viewpager. For example, a missing tablayout breaks
    // out with id set to R.id.tablayout, and the last two lookups are skipped.
    missingId: {
      id = R.id.bg_top;
      RatioLinearLayout bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all four
      // children were found.
      return new ActMydreamCardBinding((RelativeLayout) rootView, bgTop, tablayout, titleBar,
          viewpager);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

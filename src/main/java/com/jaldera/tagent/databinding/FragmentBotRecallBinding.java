/*
 * Binds the bot recall screen, whose root is a ConsecutiveScrollerLayout that holds a nested
 * filter scroller, a RecyclerView, two LinearLayouts, a RelativeLayout and two TextViews. inflate
 * creates the tree and hands it to bind, which looks up the seven children by ID in a fixed order
 * and fails on the first absent one. The root is stored twice: as rootView for getRoot and as the
 * public scrollerLayout field.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.jaldera.tagent.R;

public final class FragmentBotRecallBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlFilter;

  /**
   * Holds the root itself, not a looked-up child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  /**
   * A second ConsecutiveScrollerLayout found inside the root, separate from scrollerLayout.
   */
  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayoutFilter;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvFilter;

  private FragmentBotRecallBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull LinearLayout llFilter, @NonNull LinearLayout llTop,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlFilter,
      @NonNull ConsecutiveScrollerLayout scrollerLayout,
      @NonNull ConsecutiveScrollerLayout scrollerLayoutFilter, @NonNull TextView tvDescribe,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.llFilter = llFilter;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.rlFilter = rlFilter;
    this.scrollerLayout = scrollerLayout;
    this.scrollerLayoutFilter = scrollerLayoutFilter;
    this.tvDescribe = tvDescribe;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBotRecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBotRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root, which bind casts.
    View root = inflater.inflate(R.layout.fragment_bot_recall, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBotRecallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order ll_filter, ll_top, recyclerView, rl_filter, scrollerLayoutFilter,
    // tv_describe, tv_filter; if both ll_top and tv_filter are absent, only ll_top is reported
    // because the block exits at the first miss.
    missingId: {
      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_filter;
      RelativeLayout rlFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlFilter == null) {
        break missingId;
      }

      // scrollerLayout needs no ID check because it is just the root cast; a root of another type
      // throws ClassCastException here, after the first four lookups have already succeeded.
      ConsecutiveScrollerLayout scrollerLayout = (ConsecutiveScrollerLayout) rootView;

      id = R.id.scrollerLayoutFilter;
      // The lookup walks the root's descendants, so this finds the nested scroller and never the
      // root itself.
      ConsecutiveScrollerLayout scrollerLayoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayoutFilter == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and scrollerLayout end up referring to
      // the same view.
      return new FragmentBotRecallBinding((ConsecutiveScrollerLayout) rootView, llFilter, llTop,
          recyclerView, rlFilter, scrollerLayout, scrollerLayoutFilter, tvDescribe, tvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

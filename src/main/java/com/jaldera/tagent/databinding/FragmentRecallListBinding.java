/*
 * Declares the data-binding type for the recall list layout. It exposes ten views as fields plus a
 * bindable TabSeleModel, and leaves setViewModel to a concrete subclass. The static inflate and
 * bind methods all hand the layout id and a binding component to ViewDataBinding, which creates
 * the binding. The overloads that take no component use DataBindingUtil's default component.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.viewmodel.TabSeleModel;

public abstract class FragmentRecallListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final Button dataButton;

  @NonNull
  public final LinearLayout headRecallRl;

  @NonNull
  public final Button hotRadioButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button recommendButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until assigned; getViewModel returns it as it is.
   */
  @Bindable
  protected TabSeleModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the views are
   * stored exactly as passed, with no null checks.
   */
  public FragmentRecallListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgTop, Button dataButton, LinearLayout headRecallRl, Button hotRadioButton,
      ProgressBar progressBar, Button recommendButton, RecyclerView recyclerView,
      ConsecutiveScrollerLayout scrollerLayout, SwipeRefreshLayout swipeRefreshLayout,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgTop = bgTop;
    this.dataButton = dataButton;
    this.headRecallRl = headRecallRl;
    this.hotRadioButton = hotRadioButton;
    this.progressBar = progressBar;
    this.recommendButton = recommendButton;
    this.recyclerView = recyclerView;
    this.scrollerLayout = scrollerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * Each concrete binding decides how a new model reaches the views.
   */
  public abstract void setViewModel(@Nullable TabSeleModel viewModel);

  @Nullable
  public TabSeleModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRecallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed through, so the framework attaches the view itself instead of this
    // class calling addView.
    return ViewDataBinding.<FragmentRecallListBinding>inflateInternal(inflater, R.layout.fragment_recall_list, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRecallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecallListBinding>inflateInternal(inflater, R.layout.fragment_recall_list, null, false, component);
  }

  public static FragmentRecallListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecallListBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing fragment_recall_list lets the framework create the binding class that matches this
    // layout; the cast assumes view was inflated from that layout.
    return (FragmentRecallListBinding)bind(component, view, R.layout.fragment_recall_list);
  }
}

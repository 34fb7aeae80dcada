/*
 * Declares the data-binding contract for the mine screen layout: twelve child views as final
 * fields, plus two bindable variables, a MineFragment and a CreateRecallModel. Inflation and
 * binding go through ViewDataBinding, which picks the concrete binding class for
 * activity_mine_layout. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.fragment.MineFragment;
import com.jaldera.tagent.viewmodel.CreateRecallModel;

/**
 * Abstract because the variable setters and binding logic live in the subclass the library selects
 * for this layout.
 */
public abstract class ActivityMineLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final LinearLayout headerLl;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llSub;

  @NonNull
  public final TextView memberDesciption;

  @NonNull
  public final ImageView memberIcon;

  @NonNull
  public final RecyclerView mineRv;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView userId;

  /**
   * Backing fields for the layout variables; subclasses write them in setV and setM, and the
   * getters below read them back.
   */
  @Bindable
  protected MineFragment mV;

  @Bindable
  protected CreateRecallModel mM;

  /**
   * Views come in already resolved; _localFieldCount is how many observable variables the subclass
   * tracks.
   */
  public ActivityMineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgTop, LinearLayout headerLl, ImageView ivAvatar, ImageView ivVip,
      LinearLayout llLogin, LinearLayout llSub, TextView memberDesciption, ImageView memberIcon,
      RecyclerView mineRv, ConsecutiveScrollerLayout scrollerLayout, TextView tvName,
      TextView userId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgTop = bgTop;
    this.headerLl = headerLl;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.llLogin = llLogin;
    this.llSub = llSub;
    this.memberDesciption = memberDesciption;
    this.memberIcon = memberIcon;
    this.mineRv = mineRv;
    this.scrollerLayout = scrollerLayout;
    this.tvName = tvName;
    this.userId = userId;
  }

  /**
   * Implemented by the subclass, which decides whether setting the variable triggers a rebind.
   */
  public abstract void setV(@Nullable MineFragment v);

  @Nullable
  public MineFragment getV() {
    return mV;
  }

  public abstract void setM(@Nullable CreateRecallModel m);

  @Nullable
  public CreateRecallModel getM() {
    return mM;
  }

  @NonNull
  public static ActivityMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // All inflate paths funnel into the component-taking overloads, so behaviour differs only in
    // parent and attach arguments.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding instance created for it; with
    // attachToRoot true the view is added to root.
    return ViewDataBinding.<ActivityMineLayoutBinding>inflateInternal(inflater, R.layout.activity_mine_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMineLayoutBinding>inflateInternal(inflater, R.layout.activity_mine_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_mine_layout; the layout id tells the
   * library which binding class to build.
   */
  public static ActivityMineLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMineLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns this layout's binding type for the given layout id.
    return (ActivityMineLayoutBinding)bind(component, view, R.layout.activity_mine_layout);
  }
}

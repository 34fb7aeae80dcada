/*
 * Declares the view references and two bindable variables for the act_create_recall layout, plus
 * the static entry points that create a binding. The constructor stores ten views handed in by a
 * concrete subclass, which must also implement setM1 and setV1. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads inflate or bind R.layout.act_create_recall and return the binding.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.activity.CreateRecallActivity;
import com.jaldera.tagent.view.RatioLinearLayout;
import com.jaldera.tagent.viewmodel.CreateRecallModel;

public abstract class ActCreateRecallBinding extends ViewDataBinding {
  @NonNull
  public final RatioLinearLayout bgTop;

  @NonNull
  public final LinearLayoutCompat bottomRl;

  @NonNull
  public final EditText descEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final ImageView seleIv;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final RelativeLayout titleRl;

  @Bindable
  protected CreateRecallModel mM1;

  @Bindable
  protected CreateRecallActivity mV1;

  public ActCreateRecallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioLinearLayout bgTop, LinearLayoutCompat bottomRl, EditText descEditText,
      EditText nameEditText, RecyclerView recyclerView, ConsecutiveScrollerLayout scrollerLayout,
      ImageView seleIv, Button submitButton, ImageView titleBackIv, RelativeLayout titleRl) {
    // _localFieldCount tells ViewDataBinding how many observed fields the subclass will register;
    // each view argument is then kept in its matching public final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgTop = bgTop;
    this.bottomRl = bottomRl;
    this.descEditText = descEditText;
    this.nameEditText = nameEditText;
    this.recyclerView = recyclerView;
    this.scrollerLayout = scrollerLayout;
    this.seleIv = seleIv;
    this.submitButton = submitButton;
    this.titleBackIv = titleBackIv;
    this.titleRl = titleRl;
  }

  @Nullable
  public CreateRecallModel getM1() {
    return mM1;
  }

  @Nullable
  public CreateRecallActivity getV1() {
    return mV1;
  }

  public abstract void setM1(@Nullable CreateRecallModel m1);

  public abstract void setV1(@Nullable CreateRecallActivity v1);

  @NonNull
  public static ActCreateRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActCreateRecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActCreateRecallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCreateRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.act_create_recall into root, attaching it only when
    // attachToRoot is true, and returns the binding for the new view.
    return ViewDataBinding.<ActCreateRecallBinding>inflateInternal(inflater, R.layout.act_create_recall, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActCreateRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is not added to any container,
    // so the caller must add binding.getRoot() itself.
    return ViewDataBinding.<ActCreateRecallBinding>inflateInternal(inflater, R.layout.act_create_recall, null, false, component);
  }

  @Deprecated
  public static ActCreateRecallBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActCreateRecallBinding)bind(component, view, R.layout.act_create_recall);
  }
}

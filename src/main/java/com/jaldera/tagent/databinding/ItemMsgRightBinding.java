/*
 * Holds typed references to the views of the item_msg_right layout plus a bindable ChatInfo
 * variable, on top of the ViewDataBinding base. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_msg_right, and bind ends in the inherited
 * bind with the same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so setM must come from a concrete
 * subclass, while getM just returns the current mM, which is null until something stores a value.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.ChatInfo;
import com.jaldera.tagent.view.RatioLinearLayout;

public abstract class ItemMsgRightBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgMsgIv;

  @NonNull
  public final RatioLinearLayout imgMsgRl;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRightFoot;

  @NonNull
  public final RelativeLayout msgContentRl;

  @NonNull
  public final ImageView seleIv;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageMixed;

  @Bindable
  protected ChatInfo mM;

  public ItemMsgRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgMsgIv, RatioLinearLayout imgMsgRl, ConstraintLayout item, ImageView ivAvatar,
      ImageView ivRightFoot, RelativeLayout msgContentRl, ImageView seleIv, TextView sendTime,
      TextView tvMessage, TextView tvMessageMixed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMsgIv = imgMsgIv;
    this.imgMsgRl = imgMsgRl;
    this.item = item;
    this.ivAvatar = ivAvatar;
    this.ivRightFoot = ivRightFoot;
    this.msgContentRl = msgContentRl;
    this.seleIv = seleIv;
    this.sendTime = sendTime;
    this.tvMessage = tvMessage;
    this.tvMessageMixed = tvMessageMixed;
  }

  public abstract void setM(@Nullable ChatInfo m);

  @Nullable
  public ChatInfo getM() {
    return mM;
  }

  @NonNull
  public static ItemMsgRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component registered on DataBindingUtil, which is null when none
    // has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMsgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMsgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.item_msg_right, attaches it to parent only when
    // attachToParent is true, and returns the binding typed by the explicit type argument.
    return ViewDataBinding.<ItemMsgRightBinding>inflateInternal(inflater, R.layout.item_msg_right, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemMsgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMsgRightBinding>inflateInternal(inflater, R.layout.item_msg_right, null, false, component);
  }

  public static ItemMsgRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMsgRightBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the ViewDataBinding base type for the
    // given layout id.
    return (ItemMsgRightBinding)bind(component, view, R.layout.item_msg_right);
  }
}

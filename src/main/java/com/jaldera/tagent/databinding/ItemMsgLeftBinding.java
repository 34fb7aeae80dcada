/*
 * Declares the views and the ChatInfo variable bound in the item_msg_left layout. setM is left
 * abstract, so a subclass decides how a new ChatInfo refreshes the views. Each static inflate and
 * bind overload hands off to ViewDataBinding's inflateInternal or bind with this layout id. Unless
 * the caller supplies one, the default DataBindingComponent is used. The returned object holds
 * view fields set once in the constructor, and getM reads back what setM last stored.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.ChatInfo;

/**
 * Abstract so that construction and view updates happen in a subclass; callers normally obtain an
 * instance through inflate or bind.
 */
public abstract class ItemMsgLeftBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgMsgIv;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLeftFoot;

  @NonNull
  public final LinearLayout llChangeAnswer;

  @NonNull
  public final RelativeLayout msgContentRl;

  @NonNull
  public final ImageView seleIv;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final LottieAnimationView waitLoadingAnim;

  @Bindable
  protected ChatInfo mM;

  /**
   * Receives views already located by the subclass; _localFieldCount tells the base class how many
   * observable slots to reserve for registrations.
   */
  public ItemMsgLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgMsgIv, ConstraintLayout item, ImageView ivAvatar, ImageView ivLeftFoot,
      LinearLayout llChangeAnswer, RelativeLayout msgContentRl, ImageView seleIv, TextView sendTime,
      TextView tvMessage, LottieAnimationView waitLoadingAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMsgIv = imgMsgIv;
    this.item = item;
    this.ivAvatar = ivAvatar;
    this.ivLeftFoot = ivLeftFoot;
    this.llChangeAnswer = llChangeAnswer;
    this.msgContentRl = msgContentRl;
    this.seleIv = seleIv;
    this.sendTime = sendTime;
    this.tvMessage = tvMessage;
    this.waitLoadingAnim = waitLoadingAnim;
  }

  @NonNull
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through with the item_msg_left layout id, so a null root with
    // attachToRoot false gives a view that is not attached to anything.
    return ViewDataBinding.<ItemMsgLeftBinding>inflateInternal(inflater, R.layout.item_msg_left, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMsgLeftBinding>inflateInternal(inflater, R.layout.item_msg_left, null, false, component);
  }

  public static ItemMsgLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMsgLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets a binding for a view already inflated from item_msg_left; the cast assumes the library
    // returns this type for that layout id.
    return (ItemMsgLeftBinding)bind(component, view, R.layout.item_msg_left);
  }

  @Nullable
  public ChatInfo getM() {
    return mM;
  }

  /**
   * Left to the subclass; ItemMsgLeftBindingImpl stores the value in mM, observes it in slot 0 and
   * requests a rebind.
   */
  public abstract void setM(@Nullable ChatInfo M);
}

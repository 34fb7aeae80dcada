/*
 * Declares the data-binding form of the dream card layout: an abstract ViewDataBinding holding
 * three child views and a bindable DreamEntry variable, m. Every inflate and bind overload goes
 * through the library's inflateInternal or bind, using the default binding component when none is
 * given, and casts the result to this type. The concrete subclass supplies setM and the rebinding
 * logic.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.DreamEntry;
import com.jaldera.tagent.view.RatioLinearLayout;

public abstract class AdapterDreamCardBinding extends ViewDataBinding {
  /**
   * The subclass's setM writes this field and getM reads it; it stays null until a caller sets it.
   */
  @Bindable
  protected DreamEntry mM;

  @NonNull
  public final ConstraintLayout agentStyleIvContainer;

  @NonNull
  public final RatioLinearLayout headerLl;

  @NonNull
  public final ImageView ivDreamCard;

  /**
   * _localFieldCount tells the base class how many observable local fields to track. The
   * implementation shown passes 1, for m.
   */
  public AdapterDreamCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout agentStyleIvContainer, RatioLinearLayout headerLl, ImageView ivDreamCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agentStyleIvContainer = agentStyleIvContainer;
    this.headerLl = headerLl;
    this.ivDreamCard = ivDreamCard;
  }

  /**
   * Abstract, so the implementation decides what setting m does; the one shown only stores the
   * value.
   */
  public abstract void setM(@Nullable DreamEntry m);

  @Nullable
  public DreamEntry getM() {
    return mM;
  }

  @NonNull
  public static AdapterDreamCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterDreamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterDreamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root gets no layout params
    // from a container.
    return (AdapterDreamCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_dream_card, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterDreamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (AdapterDreamCardBinding)ViewDataBinding.<AdapterDreamCardBinding>inflateInternal(inflater, R.layout.adapter_dream_card, parent, attachToParent, component);
  }

  public static AdapterDreamCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDreamCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that must come from adapter_dream_card. The layout id is passed so
    // the library can match the view to this layout's binding.
    return (AdapterDreamCardBinding)bind(component, view, R.layout.adapter_dream_card);
  }
}

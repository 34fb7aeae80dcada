/*
 * Declares the data-binding class for the act_create_chat_bot layout: twelve typed view fields
 * plus a bindable CreateChatBotViewModel. Unlike the plain view bindings, inflate and bind
 * delegate to ViewDataBinding, which creates the binding for this layout through the given or
 * default binding component. setViewModel is abstract, so a subclass decides how a new view model
 * is stored and applied. getViewModel just reads the protected mViewModel field, which is null
 * until something assigns it.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldera.tagent.R;
import com.jaldera.tagent.viewmodel.CreateChatBotViewModel;

public abstract class ActCreateChatBotBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final RelativeLayout choseAudioRl;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final Button femaleRadioButton;

  @NonNull
  public final EditText introEditText;

  @NonNull
  public final Button maleRadioButton;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final Button otherRadioButton;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final ImageView titleBackIv;

  @Bindable
  protected CreateChatBotViewModel mViewModel;

  /**
   * Takes the views as arguments rather than looking them up; _bindingComponent, _root and
   * _localFieldCount go straight to the ViewDataBinding constructor.
   */
  public ActCreateChatBotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgTop, RelativeLayout choseAudioRl, EditText descriptionEditText,
      Button femaleRadioButton, EditText introEditText, Button maleRadioButton,
      EditText nameEditText, Button otherRadioButton, ScrollView scroll, Button submitButton,
      LinearLayout submitLayout, ImageView titleBackIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgTop = bgTop;
    this.choseAudioRl = choseAudioRl;
    this.descriptionEditText = descriptionEditText;
    this.femaleRadioButton = femaleRadioButton;
    this.introEditText = introEditText;
    this.maleRadioButton = maleRadioButton;
    this.nameEditText = nameEditText;
    this.otherRadioButton = otherRadioButton;
    this.scroll = scroll;
    this.submitButton = submitButton;
    this.submitLayout = submitLayout;
    this.titleBackIv = titleBackIv;
  }

  public abstract void setViewModel(@Nullable CreateChatBotViewModel viewModel);

  @Nullable
  public CreateChatBotViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActCreateChatBotBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActCreateChatBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActCreateChatBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding created
    // for it, cast to this type.
    return ViewDataBinding.<ActCreateChatBotBinding>inflateInternal(inflater, R.layout.act_create_chat_bot, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActCreateChatBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ActCreateChatBotBinding>inflateInternal(inflater, R.layout.act_create_chat_bot, null, false, component);
  }

  public static ActCreateChatBotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActCreateChatBotBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind resolves the binding for the view from the layout ID; the
    // cast expects that to be this layout's binding.
    return (ActCreateChatBotBinding)bind(component, view, R.layout.act_create_chat_bot);
  }
}

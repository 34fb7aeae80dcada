/*
 * Abstract data-binding base for the chat layout fragment_chat: it holds typed references to 29
 * views and two bindable variables, a ChatModel (m) and a ChatDetailFragment (v). The static
 * inflate overloads pass through ViewDataBinding.inflateInternal using DataBindingUtil's default
 * component, and the bind overloads wrap a view that is already inflated. setM and setV are
 * abstract, so a concrete subclass must store the values and refresh the bound views, while getM
 * and getV only read the protected fields.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.fragment.ChatDetailFragment;
import com.jaldera.tagent.view.ActionEditText;
import com.jaldera.tagent.viewmodel.ChatModel;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLL;

  @NonNull
  public final ImageView closeWaring;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final TextView createMemoryTv;

  @NonNull
  public final LinearLayout dreamLL;

  @NonNull
  public final ActionEditText etMessage;

  @NonNull
  public final ConstraintLayout etMessageLL;

  @NonNull
  public final ImageView giveQuestionIv;

  @NonNull
  public final RelativeLayout headRl;

  @NonNull
  public final ImageView heartbeatIv;

  @NonNull
  public final View imageInputLine;

  @NonNull
  public final RelativeLayout imageInputRl;

  @NonNull
  public final ImageView inspirationIv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSele;

  @NonNull
  public final ImageView ivSeleRemove;

  @NonNull
  public final LinearLayoutCompat llInput;

  @NonNull
  public final LinearLayout llShared;

  @NonNull
  public final ImageView menuIv;

  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final LinearLayout restartLL;

  /**
   * This field holds the LinearLayoutCompat passed in as root; getRoot returns the separate _root
   * argument given to ViewDataBinding.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout selPicLL;

  @NonNull
  public final TextView seleItemNumTv;

  @NonNull
  public final LinearLayout settingLL;

  @NonNull
  public final TextView shareImageTv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout waringRl;

  /**
   * Stays null until setM assigns a model, so getM can return null and layout expressions must
   * allow for that.
   */
  @Bindable
  protected ChatModel mM;

  /**
   * Fragment reference for the layout, set through setV; getV returns null before that.
   */
  @Bindable
  protected ChatDetailFragment mV;

  public FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLL, ImageView closeWaring, RelativeLayout contentRl,
      TextView createMemoryTv, LinearLayout dreamLL, ActionEditText etMessage,
      ConstraintLayout etMessageLL, ImageView giveQuestionIv, RelativeLayout headRl,
      ImageView heartbeatIv, View imageInputLine, RelativeLayout imageInputRl,
      ImageView inspirationIv, ImageView ivBack, ImageView ivSele, ImageView ivSeleRemove,
      LinearLayoutCompat llInput, LinearLayout llShared, ImageView menuIv, PageRefreshLayout page,
      LinearLayout restartLL, LinearLayoutCompat root, RecyclerView rv, LinearLayout selPicLL,
      TextView seleItemNumTv, LinearLayout settingLL, TextView shareImageTv, TextView tvTitle,
      RelativeLayout waringRl) {
    // ViewDataBinding uses _localFieldCount to size its table of observed local fields, so the
    // count must match the observables the layout uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLL = bottomLL;
    this.closeWaring = closeWaring;
    this.contentRl = contentRl;
    this.createMemoryTv = createMemoryTv;
    this.dreamLL = dreamLL;
    this.etMessage = etMessage;
    this.etMessageLL = etMessageLL;
    this.giveQuestionIv = giveQuestionIv;
    this.headRl = headRl;
    this.heartbeatIv = heartbeatIv;
    this.imageInputLine = imageInputLine;
    this.imageInputRl = imageInputRl;
    this.inspirationIv = inspirationIv;
    this.ivBack = ivBack;
    this.ivSele = ivSele;
    this.ivSeleRemove = ivSeleRemove;
    this.llInput = llInput;
    this.llShared = llShared;
    this.menuIv = menuIv;
    this.page = page;
    this.restartLL = restartLL;
    this.root = root;
    this.rv = rv;
    this.selPicLL = selPicLL;
    this.seleItemNumTv = seleItemNumTv;
    this.settingLL = settingLL;
    this.shareImageTv = shareImageTv;
    this.tvTitle = tvTitle;
    this.waringRl = waringRl;
  }

  /**
   * Implementations assign mM and trigger rebinding; null is accepted.
   */
  public abstract void setM(@Nullable ChatModel model);

  @Nullable
  public ChatModel getM() {
    return mM;
  }

  public abstract void setV(@Nullable ChatDetailFragment fragment);

  @Nullable
  public ChatDetailFragment getV() {
    return mV;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither inflate overload without a component takes a parent here; this one inflates with no
    // parent, and both fall back to the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the plain view-binding classes, attaching is left to the data-binding inflation with
    // the given parent and flag.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root gets no layout params from a container.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  public static FragmentChatBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind returns a ViewDataBinding chosen by layout ID, and the cast narrows it to
    // this type.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}

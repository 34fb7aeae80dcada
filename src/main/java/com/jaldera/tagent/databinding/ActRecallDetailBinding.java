/*
 * Holds the data-binding object for act_recall_detail: typed final fields for its views plus two
 * bindable variables, a CreateRecallModel and a RecallDetailActivity. The class is abstract, so a
 * concrete subclass must supply setM1 and setV1, while the getters read the protected fields
 * directly. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.act_recall_detail. They use DataBindingUtil's default component unless a component is
 * passed in.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.activity.RecallDetailActivity;
import com.jaldera.tagent.view.RatioLinearLayout;
import com.jaldera.tagent.viewmodel.CreateRecallModel;

/**
 * A view binding object class for the layout {@code act_recall_detail.xml}.
 */
public abstract class ActRecallDetailBinding extends ViewDataBinding {
  @Bindable
  protected CreateRecallModel mM1;

  @Bindable
  protected RecallDetailActivity mV1;

  @NonNull
  public final TextView andTv;

  @NonNull
  public final RatioLinearLayout bgTop;

  @NonNull
  public final LinearLayoutCompat bottomRl;

  @NonNull
  public final TextView byTv;

  @NonNull
  public final Button deleBt;

  @NonNull
  public final TextView descEditText;

  /**
   * Typed as HeadMainCBinding rather than as a View, so the contents of that part are reached
   * through this object's own fields.
   */
  @NonNull
  public final HeadMainCBinding errorHead;

  @NonNull
  public final ImageView humanAvatarIv;

  @NonNull
  public final TextView humanNameTv;

  @NonNull
  public final LinearLayout likeLl;

  @NonNull
  public final ImageView likeNumIv;

  @NonNull
  public final RelativeLayout likeNumLl;

  @NonNull
  public final TextView nameEditText;

  @NonNull
  public final TextView numLickTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ImageView userAvatarIv;

  @NonNull
  public final TextView userNameTv;

  /**
   * The views arrive already found. The binding component, root and _localFieldCount go unchanged
   * to ViewDataBinding, and each view is stored without a null check.
   */
  public ActRecallDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView andTv, RatioLinearLayout bgTop, LinearLayoutCompat bottomRl, TextView byTv,
      Button deleBt, TextView descEditText, HeadMainCBinding errorHead, ImageView humanAvatarIv,
      TextView humanNameTv, LinearLayout likeLl, ImageView likeNumIv, RelativeLayout likeNumLl,
      TextView nameEditText, TextView numLickTv, RecyclerView recyclerView,
      RelativeLayout rlError, ConsecutiveScrollerLayout scrollerLayout, Button submitButton,
      ImageView titleBackIv, RelativeLayout titleRl, TextView tvError, ImageView userAvatarIv,
      TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.andTv = andTv;
    this.bgTop = bgTop;
    this.bottomRl = bottomRl;
    this.byTv = byTv;
    this.deleBt = deleBt;
    this.descEditText = descEditText;
    this.errorHead = errorHead;
    this.humanAvatarIv = humanAvatarIv;
    this.humanNameTv = humanNameTv;
    this.likeLl = likeLl;
    this.likeNumIv = likeNumIv;
    this.likeNumLl = likeNumLl;
    this.nameEditText = nameEditText;
    this.numLickTv = numLickTv;
    this.recyclerView = recyclerView;
    this.rlError = rlError;
    this.scrollerLayout = scrollerLayout;
    this.submitButton = submitButton;
    this.titleBackIv = titleBackIv;
    this.titleRl = titleRl;
    this.tvError = tvError;
    this.userAvatarIv = userAvatarIv;
    this.userNameTv = userNameTv;
  }

  public abstract void setM1(@Nullable CreateRecallModel model);

  /**
   * Returns the field directly: null until something assigns mM1, otherwise the value last stored.
   */
  @Nullable
  public CreateRecallModel getM1() {
    return mM1;
  }

  public abstract void setV1(@Nullable RecallDetailActivity activity);

  @Nullable
  public RecallDetailActivity getV1() {
    return mV1;
  }

  @NonNull
  public static ActRecallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless the app has installed one through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActRecallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded to the library's inflation rather than handled by a separate
    // addView call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActRecallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.act_recall_detail and returns the binding object that the library creates
    // for that layout, typed by the explicit type argument.
    return ViewDataBinding.<ActRecallDetailBinding>inflateInternal(inflater, R.layout.act_recall_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActRecallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActRecallDetailBinding>inflateInternal(inflater, R.layout.act_recall_detail, null, false, component);
  }

  public static ActRecallDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActRecallDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind creates the binding registered for R.layout.act_recall_detail around the
    // existing view, and the cast narrows the result to this type.
    return (ActRecallDetailBinding)bind(component, view, R.layout.act_recall_detail);
  }
}

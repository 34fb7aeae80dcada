/*
 * Holds typed references to the views of the act_bot_center layout, including two included
 * sub-layouts exposed as their own binding objects. inflate creates the view tree and hands its
 * root to bind. bind looks up every required child by ID in field order and then calls the private
 * constructor with all of them. A null lookup stops the process and bind throws a
 * NullPointerException naming that ID, so no partially filled binding is returned. The refresh,
 * scrolling and tab widgets come from third-party libraries but are found the same way as platform
 * views.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaldera.tagent.R;

public final class ActBotCenterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and used as the search scope for every lookup
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the HeadMainCBinding built from the view with ID errorHead, rather than that view
   * itself.
   */
  @NonNull
  public final HeadMainCBinding errorHead;

  @NonNull
  public final FrameLayout flSink;

  @NonNull
  public final FrameLayout flSink2Back;

  @NonNull
  public final FrameLayout flSink2Share;

  /**
   * Like errorHead, this is a nested binding, built by HeadBotCenterBinding.bind from the view
   * with ID headerLl.
   */
  @NonNull
  public final HeadBotCenterBinding headerLl;

  @NonNull
  public final TabLayout homeTopTablayout;

  @NonNull
  public final ConsecutiveViewPager homeViewpage;

  @NonNull
  public final TextView intimacyLevelTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShard;

  @NonNull
  public final ImageView mainHeadBg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relationRL;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final LinearLayout settingLl;

  @NonNull
  public final TextView startChatTv;

  @NonNull
  public final LinearLayout trainingLl;

  @NonNull
  public final TextView tvError;

  private ActBotCenterBinding(@NonNull RelativeLayout rootView, @NonNull HeadMainCBinding errorHead,
      @NonNull FrameLayout flSink, @NonNull FrameLayout flSink2Back,
      @NonNull FrameLayout flSink2Share, @NonNull HeadBotCenterBinding headerLl,
      @NonNull TabLayout homeTopTablayout, @NonNull ConsecutiveViewPager homeViewpage,
      @NonNull TextView intimacyLevelTv, @NonNull ImageView ivBack, @NonNull ImageView ivShard,
      @NonNull ImageView mainHeadBg, @NonNull ProgressBar progressBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout relationRL,
      @NonNull RelativeLayout rlError, @NonNull ConsecutiveScrollerLayout scrollerLayout,
      @NonNull LinearLayout settingLl, @NonNull TextView startChatTv,
      @NonNull LinearLayout trainingLl, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.errorHead = errorHead;
    this.flSink = flSink;
    this.flSink2Back = flSink2Back;
    this.flSink2Share = flSink2Share;
    this.headerLl = headerLl;
    this.homeTopTablayout = homeTopTablayout;
    this.homeViewpage = homeViewpage;
    this.intimacyLevelTv = intimacyLevelTv;
    this.ivBack = ivBack;
    this.ivShard = ivShard;
    this.mainHeadBg = mainHeadBg;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.relationRL = relationRL;
    this.rlError = rlError;
    this.scrollerLayout = scrollerLayout;
    this.settingLl = settingLl;
    this.startChatTv = startChatTv;
    this.trainingLl = trainingLl;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBotCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBotCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so it never attaches; parent only supplies layout params.
    // The manual addView below therefore needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_bot_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBotCenterBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the code after this block, where id still holds the ID that failed,
    // so the error reports the first missing view in lookup order.
    missingId: {
      id = R.id.errorHead;
      // Found as a plain View because only its ID is known here; the next line wraps it in the
      // nested binding type.
      View errorHead = ViewBindings.findChildViewById(rootView, id);
      if (errorHead == null) {
        break missingId;
      }
      HeadMainCBinding binding_errorHead = HeadMainCBinding.bind(errorHead);

      id = R.id.fl_sink;
      FrameLayout flSink = ViewBindings.findChildViewById(rootView, id);
      if (flSink == null) {
        break missingId;
      }

      id = R.id.fl_sink2_back;
      FrameLayout flSink2Back = ViewBindings.findChildViewById(rootView, id);
      if (flSink2Back == null) {
        break missingId;
      }

      id = R.id.fl_sink2_Share;
      FrameLayout flSink2Share = ViewBindings.findChildViewById(rootView, id);
      if (flSink2Share == null) {
        break missingId;
      }

      id = R.id.headerLl;
      // Same pattern as errorHead: the include is located as a View and converted by
      // HeadBotCenterBinding.bind before the next lookup.
      View headerLl = ViewBindings.findChildViewById(rootView, id);
      if (headerLl == null) {
        break missingId;
      }
      HeadBotCenterBinding binding_headerLl = HeadBotCenterBinding.bind(headerLl);

      id = R.id.home_top_tablayout;
      TabLayout homeTopTablayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTopTablayout == null) {
        break missingId;
      }

      id = R.id.home_viewpage;
      ConsecutiveViewPager homeViewpage = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpage == null) {
        break missingId;
      }

      id = R.id.intimacy_level_tv;
      TextView intimacyLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (intimacyLevelTv == null) {
        break missingId;
      }

      // findChildViewById searches only the subtree under rootView, so an ID such as iv_back,
      // which other layouts also define, resolves to a view inside this tree.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_shard;
      ImageView ivShard = ViewBindings.findChildViewById(rootView, id);
      if (ivShard == null) {
        break missingId;
      }

      id = R.id.main_head_bg;
      ImageView mainHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (mainHeadBg == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.relationRL;
      RelativeLayout relationRL = ViewBindings.findChildViewById(rootView, id);
      if (relationRL == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      // ConsecutiveScrollerLayout is looked up like any other view. If the layout held a different
      // type under this ID, the generic findChildViewById result would fail with
      // ClassCastException rather than return null.
      id = R.id.scrollerLayout;
      ConsecutiveScrollerLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.setting_ll;
      LinearLayout settingLl = ViewBindings.findChildViewById(rootView, id);
      if (settingLl == null) {
        break missingId;
      }

      id = R.id.startChatTv;
      TextView startChatTv = ViewBindings.findChildViewById(rootView, id);
      if (startChatTv == null) {
        break missingId;
      }

      id = R.id.training_ll;
      LinearLayout trainingLl = ViewBindings.findChildViewById(rootView, id);
      if (trainingLl == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The root cast requires act_bot_center to have a
      // RelativeLayout root, and the two nested bindings are passed in place of their raw views.
      return new ActBotCenterBinding((RelativeLayout) rootView, binding_errorHead, flSink,
          flSink2Back, flSink2Share, binding_headerLl, homeTopTablayout, homeViewpage,
          intimacyLevelTv, ivBack, ivShard, mainHeadBg, progressBar, refreshLayout, relationRL,
          rlError, scrollerLayout, settingLl, startChatTv, trainingLl, tvError);
    }
    // Maps the failed numeric ID to its resource name; for example, a missing refreshLayout
    // produces a message ending in package:id/refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

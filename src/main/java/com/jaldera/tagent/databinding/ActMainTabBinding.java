/*
 * Binds the act_main_tab layout's views to typed final fields so that callers do not look them up
 * by id themselves. Both inflate overloads build the tree from R.layout.act_main_tab and pass its
 * root to bind. bind searches for fifteen child ids in a fixed order. It then either builds the
 * object through the private constructor or throws on the first id it cannot find. Nothing is
 * reassigned after construction, and getRoot returns the RelativeLayout that bind received.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.NoScrollViewPager;

/**
 * A view Binding object class for the layout {@code act_main_tab.xml}.
 */
public final class ActMainTabBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so only a root of that type ends up here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigationLl;

  @NonNull
  public final LinearLayout homeTabCreate;

  @NonNull
  public final ImageView homeTabIv1;

  @NonNull
  public final ImageView homeTabIv2;

  @NonNull
  public final ImageView homeTabIv3;

  @NonNull
  public final ImageView homeTabIv4;

  @NonNull
  public final LinearLayout homeTabLl1;

  @NonNull
  public final LinearLayout homeTabLl2;

  @NonNull
  public final LinearLayout homeTabLl3;

  @NonNull
  public final LinearLayout homeTabLl4;

  @NonNull
  public final TextView homeTabTv1;

  @NonNull
  public final TextView homeTabTv2;

  @NonNull
  public final TextView homeTabTv3;

  @NonNull
  public final TextView homeTabTv4;

  @NonNull
  public final NoScrollViewPager homeViewpage;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActMainTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomNavigationLl, @NonNull LinearLayout homeTabCreate,
      @NonNull ImageView homeTabIv1, @NonNull ImageView homeTabIv2, @NonNull ImageView homeTabIv3,
      @NonNull ImageView homeTabIv4, @NonNull LinearLayout homeTabLl1,
      @NonNull LinearLayout homeTabLl2, @NonNull LinearLayout homeTabLl3,
      @NonNull LinearLayout homeTabLl4, @NonNull TextView homeTabTv1, @NonNull TextView homeTabTv2,
      @NonNull TextView homeTabTv3, @NonNull TextView homeTabTv4,
      @NonNull NoScrollViewPager homeViewpage) {
    this.rootView = rootView;
    this.bottomNavigationLl = bottomNavigationLl;
    this.homeTabCreate = homeTabCreate;
    this.homeTabIv1 = homeTabIv1;
    this.homeTabIv2 = homeTabIv2;
    this.homeTabIv3 = homeTabIv3;
    this.homeTabIv4 = homeTabIv4;
    this.homeTabLl1 = homeTabLl1;
    this.homeTabLl2 = homeTabLl2;
    this.homeTabLl3 = homeTabLl3;
    this.homeTabLl4 = homeTabLl4;
    this.homeTabTv1 = homeTabTv1;
    this.homeTabTv2 = homeTabTv2;
    this.homeTabTv3 = homeTabTv3;
    this.homeTabTv4 = homeTabTv4;
    this.homeViewpage = homeViewpage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout parameters declared on the layout's root element are not applied, and
   * the returned root is detached.
   */
  @NonNull
  public static ActMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated view itself is returned and bound. Passing true
    // to inflate would return the parent instead. A non-null parent only lends layout parameters.
    View root = inflater.inflate(R.layout.act_main_tab, parent, false);
    // Passing true for attachToParent requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view that already holds this layout. Children are searched below rootView, and
   * rootView itself is cast to RelativeLayout only after all the lookups succeed.
   */
  @NonNull
  public static ActMainTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labelled block is an early exit. Each failed lookup breaks out with id still naming that
    // lookup, and the return is reached only when all fifteen views exist. For example, if
    // home_tab_iv3 is absent, the fifth check breaks with id set to R.id.home_tab_iv3, and the ten
    // later lookups never run.
    missingId: {
      id = R.id.bottom_navigation_ll;
      LinearLayout bottomNavigationLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationLl == null) {
        break missingId;
      }

      id = R.id.home_tab_create;
      LinearLayout homeTabCreate = ViewBindings.findChildViewById(rootView, id);
      if (homeTabCreate == null) {
        break missingId;
      }

      id = R.id.home_tab_iv1;
      ImageView homeTabIv1 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabIv1 == null) {
        break missingId;
      }

      id = R.id.home_tab_iv2;
      ImageView homeTabIv2 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabIv2 == null) {
        break missingId;
      }

      id = R.id.home_tab_iv3;
      ImageView homeTabIv3 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabIv3 == null) {
        break missingId;
      }

      id = R.id.home_tab_iv4;
      ImageView homeTabIv4 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabIv4 == null) {
        break missingId;
      }

      id = R.id.home_tab_ll1;
      LinearLayout homeTabLl1 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLl1 == null) {
        break missingId;
      }

      id = R.id.home_tab_ll2;
      LinearLayout homeTabLl2 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLl2 == null) {
        break missingId;
      }

      id = R.id.home_tab_ll3;
      LinearLayout homeTabLl3 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLl3 == null) {
        break missingId;
      }

      id = R.id.home_tab_ll4;
      LinearLayout homeTabLl4 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLl4 == null) {
        break missingId;
      }

      id = R.id.home_tab_tv1;
      TextView homeTabTv1 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabTv1 == null) {
        break missingId;
      }

      id = R.id.home_tab_tv2;
      TextView homeTabTv2 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabTv2 == null) {
        break missingId;
      }

      id = R.id.home_tab_tv3;
      TextView homeTabTv3 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabTv3 == null) {
        break missingId;
      }

      id = R.id.home_tab_tv4;
      TextView homeTabTv4 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabTv4 == null) {
        break missingId;
      }

      id = R.id.home_viewpage;
      NoScrollViewPager homeViewpage = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpage == null) {
        break missingId;
      }

      return new ActMainTabBinding((RelativeLayout) rootView, bottomNavigationLl, homeTabCreate,
          homeTabIv1, homeTabIv2, homeTabIv3, homeTabIv4, homeTabLl1, homeTabLl2, homeTabLl3,
          homeTabLl4, homeTabTv1, homeTabTv2, homeTabTv3, homeTabTv4, homeViewpage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked exception at bind time rather than as a null field
    // used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

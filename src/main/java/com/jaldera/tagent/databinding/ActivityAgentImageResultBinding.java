/*
 * Binds the activity_agent_image_result layout to typed references for its six required child
 * views, with the root as a ConstraintLayout. Both inflate overloads pass the freshly inflated
 * root to bind. bind looks each child up by ID and returns a binding only when all are found;
 * otherwise it throws a NullPointerException naming the first one absent.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.component.cornerstone.view.TitleBar;
import com.jaldera.tagent.R;

public final class ActivityAgentImageResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAgentImageResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgTop, @NonNull ConstraintLayout bottomBtnContainer,
      @NonNull LinearLayout dotsLayout, @NonNull Button nextBtn, @NonNull TitleBar title,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.bottomBtnContainer = bottomBtnContainer;
    this.dotsLayout = dotsLayout;
    this.nextBtn = nextBtn;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentImageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not parent. The manual
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_agent_image_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentImageResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups go in the order bg_top, bottomBtnContainer, dotsLayout, nextBtn, title, viewPager
    // and stop at the first null. Only that one ID is reported, even if later ones are also
    // missing.
    missingId: {
      id = R.id.bg_top;
      ImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.bottomBtnContainer;
      ConstraintLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The cast fails with a ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityAgentImageResultBinding((ConstraintLayout) rootView, bgTop,
          bottomBtnContainer, dotsLayout, nextBtn, title, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

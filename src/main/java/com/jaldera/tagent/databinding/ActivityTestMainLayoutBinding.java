/*
 * Binds the test main layout, a LinearLayout root holding seven AppCompatButtons and a TitleBar,
 * into final public fields that are looked up once. inflate always inflates detached, adds the
 * view to the parent on request, then calls bind. bind looks up each id in a fixed order inside a
 * labeled block. The first lookup that returns null breaks out, and id then names that view in the
 * exception message. The constructor is reached only when every lookup succeeds.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.cornerstone.view.TitleBar;
import com.jaldera.tagent.R;

public final class ActivityTestMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton testBtn;

  @NonNull
  public final AppCompatButton testBtn1;

  @NonNull
  public final AppCompatButton testBtn2;

  @NonNull
  public final AppCompatButton testBtn3;

  @NonNull
  public final AppCompatButton testBtn4;

  @NonNull
  public final AppCompatButton testBtn5;

  @NonNull
  public final AppCompatButton testBtn6;

  @NonNull
  public final TitleBar title;

  private ActivityTestMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton testBtn, @NonNull AppCompatButton testBtn1,
      @NonNull AppCompatButton testBtn2, @NonNull AppCompatButton testBtn3,
      @NonNull AppCompatButton testBtn4, @NonNull AppCompatButton testBtn5,
      @NonNull AppCompatButton testBtn6, @NonNull TitleBar title) {
    this.rootView = rootView;
    this.testBtn = testBtn;
    this.testBtn1 = testBtn1;
    this.testBtn2 = testBtn2;
    this.testBtn3 = testBtn3;
    this.testBtn4 = testBtn4;
    this.testBtn5 = testBtn5;
    this.testBtn6 = testBtn6;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only takes layout params from parent. Attaching
    // happens below, and a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_test_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestMainLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left early
    int id;
    // Breaking out of this labeled block skips the return. Reaching the code after it therefore
    // always means a required view was missing, since the return is the block's only other exit.
    missingId: {
      id = R.id.test_btn;
      AppCompatButton testBtn = ViewBindings.findChildViewById(rootView, id);
      if (testBtn == null) {
        break missingId;
      }

      id = R.id.test_btn1;
      AppCompatButton testBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (testBtn1 == null) {
        break missingId;
      }

      id = R.id.test_btn2;
      AppCompatButton testBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (testBtn2 == null) {
        break missingId;
      }

      id = R.id.test_btn3;
      AppCompatButton testBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (testBtn3 == null) {
        break missingId;
      }

      id = R.id.test_btn4;
      AppCompatButton testBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (testBtn4 == null) {
        break missingId;
      }

      id = R.id.test_btn5;
      AppCompatButton testBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (testBtn5 == null) {
        break missingId;
      }

      id = R.id.test_btn6;
      AppCompatButton testBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (testBtn6 == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that isn't a LinearLayout passes every
      // child lookup and then throws ClassCastException here.
      return new ActivityTestMainLayoutBinding((LinearLayout) rootView, testBtn, testBtn1, testBtn2,
          testBtn3, testBtn4, testBtn5, testBtn6, title);
    }
    // The numeric id is turned into its resource name in the package:type/entry form that
    // Resources uses. For example, if test_btn3 is the first view absent, the message names
    // test_btn3, and ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

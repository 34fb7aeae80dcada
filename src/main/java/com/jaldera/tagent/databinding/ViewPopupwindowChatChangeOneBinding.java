/*
 * Binds a popup layout with a ConstraintLayout root and twenty-two child views. Among them are a
 * TabLayout and a ViewPager2, a NestedScrollView, an EditText with a close ImageView and a finish
 * Button, and a next Button, ProgressBar and error TextView. inflate builds the layout and passes
 * its root to bind, which finds each child by id in a fixed order and only then calls the private
 * constructor. A missing child throws a NullPointerException naming the first absent id, so a
 * binding never exists with a null field and callers may use each field directly.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jaldera.tagent.R;

/**
 * Each public field is final and set once in the constructor, so a binding keeps references to all
 * twenty-two views for as long as it is held.
 */
public final class ViewPopupwindowChatChangeOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final TextView currentAnswerTv;

  @NonNull
  public final ConstraintLayout currentTvCl;

  @NonNull
  public final TextView desc2Tv;

  @NonNull
  public final TextView desc3Tv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ConstraintLayout editContentCl;

  /**
   * editContentClRoot and editContentCl are separate views with separate ids, and both must exist
   * in the layout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout editContentClRoot;

  @NonNull
  public final ImageView editContentCloseIv;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final Button finishBtn;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reportInfoDescTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RadioButton switchIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout viewPagerCl;

  /**
   * Many parameters share a type, so a swapped argument would still compile. The call in bind must
   * keep exactly this order, and a new view must be added at matching positions in both places.
   */
  private ViewPopupwindowChatChangeOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBtnContainer, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout contentCl, @NonNull TextView currentAnswerTv,
      @NonNull ConstraintLayout currentTvCl, @NonNull TextView desc2Tv,
      @NonNull TextView desc3Tv, @NonNull TextView descTv, @NonNull ConstraintLayout editContentCl,
      @NonNull ConstraintLayout editContentClRoot, @NonNull ImageView editContentCloseIv,
      @NonNull EditText editTextContent, @NonNull Button finishBtn, @NonNull Button nextBtn,
      @NonNull ProgressBar progressBar, @NonNull TextView reportInfoDescTv,
      @NonNull NestedScrollView scrollView, @NonNull RadioButton switchIv,
      @NonNull TabLayout tabLayout, @NonNull TextView tvError, @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout viewPagerCl) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.closeIv = closeIv;
    this.contentCl = contentCl;
    this.currentAnswerTv = currentAnswerTv;
    this.currentTvCl = currentTvCl;
    this.desc2Tv = desc2Tv;
    this.desc3Tv = desc3Tv;
    this.descTv = descTv;
    this.editContentCl = editContentCl;
    this.editContentClRoot = editContentClRoot;
    this.editContentCloseIv = editContentCloseIv;
    this.editTextContent = editTextContent;
    this.finishBtn = finishBtn;
    this.nextBtn = nextBtn;
    this.progressBar = progressBar;
    this.reportInfoDescTv = reportInfoDescTv;
    this.scrollView = scrollView;
    this.switchIv = switchIv;
    this.tabLayout = tabLayout;
    this.tvError = tvError;
    this.viewPager = viewPager;
    this.viewPagerCl = viewPagerCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowChatChangeOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowChatChangeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this inflate call: parent only supplies layout params, and addView
    // attaches afterwards, so attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.view_popupwindow_chat_change_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowChatChangeOneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order shown. If closeIv and viewPager are both missing, bind stops at
      // closeIv and names it, and nothing after it is searched.
      id = R.id.bottomBtnContainer;
      ConstraintLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.contentCl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.currentAnswerTv;
      TextView currentAnswerTv = ViewBindings.findChildViewById(rootView, id);
      if (currentAnswerTv == null) {
        break missingId;
      }

      id = R.id.currentTvCl;
      ConstraintLayout currentTvCl = ViewBindings.findChildViewById(rootView, id);
      if (currentTvCl == null) {
        break missingId;
      }

      id = R.id.desc2Tv;
      TextView desc2Tv = ViewBindings.findChildViewById(rootView, id);
      if (desc2Tv == null) {
        break missingId;
      }

      id = R.id.desc3Tv;
      TextView desc3Tv = ViewBindings.findChildViewById(rootView, id);
      if (desc3Tv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      // These edit ids have the same names as in the edit dialog binding, but they are searched
      // under this root, so the fields refer to views of this layout only.
      id = R.id.editContentCl;
      ConstraintLayout editContentCl = ViewBindings.findChildViewById(rootView, id);
      if (editContentCl == null) {
        break missingId;
      }

      id = R.id.editContentClRoot;
      ConstraintLayout editContentClRoot = ViewBindings.findChildViewById(rootView, id);
      if (editContentClRoot == null) {
        break missingId;
      }

      id = R.id.editContentCloseIv;
      ImageView editContentCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (editContentCloseIv == null) {
        break missingId;
      }

      id = R.id.editTextContent;
      EditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.finishBtn;
      Button finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reportInfoDescTv;
      TextView reportInfoDescTv = ViewBindings.findChildViewById(rootView, id);
      if (reportInfoDescTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switchIv;
      RadioButton switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      // tabLayout and viewPager are found independently, and nothing in this binding links them,
      // so any connection between them is left to the caller.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The id is tv_error while the field is tvError, so searching the layout for the field name
      // alone misses this view.
      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerCl;
      ConstraintLayout viewPagerCl = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCl == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed, and the cast still requires the layout
      // root to be a ConstraintLayout.
      return new ViewPopupwindowChatChangeOneBinding((ConstraintLayout) rootView,
          bottomBtnContainer, closeIv, contentCl, currentAnswerTv, currentTvCl, desc2Tv, desc3Tv,
          descTv, editContentCl, editContentClRoot, editContentCloseIv, editTextContent, finishBtn,
          nextBtn, progressBar, reportInfoDescTv, scrollView, switchIv, tabLayout, tvError,
          viewPager, viewPagerCl);
    }
    // getResourceName turns the int id back into its full package:type/entry name, and throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the view_popupwindow_chat_report layout: a
 * ConstraintLayout root and nine child views, including a RecyclerView, a ProgressBar and a
 * Button. Callers get an instance from inflate, which builds the tree and forwards its root to
 * bind, or from bind on a tree they already hold. bind checks all nine children by resource ID
 * first, and the fields are final, so a returned binding never holds a null view.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class ViewPopupwindowChatReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout recyclerViewCl;

  @NonNull
  public final TextView reportInfoDescTv;

  @NonNull
  public final TextView tvError;

  /**
   * Private so that bind is the only caller, after it has confirmed every view exists.
   */
  private ViewPopupwindowChatReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBtnContainer, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout contentCl, @NonNull Button nextBtn, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout recyclerViewCl,
      @NonNull TextView reportInfoDescTv, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.closeIv = closeIv;
    this.contentCl = contentCl;
    this.nextBtn = nextBtn;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.recyclerViewCl = recyclerViewCl;
    this.reportInfoDescTv = reportInfoDescTv;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowChatReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowChatReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed deliberately: with true, inflate returns the parent, and bind would then
    // search the wrong view; the parent argument still supplies layout parameters.
    View root = inflater.inflate(R.layout.view_popupwindow_chat_report, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise a NullPointerException
      // follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowChatReportBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that breaking out on a null result leaves it holding the
    // missing view's ID; checking stops at the first miss, so for example a missing progressBar
    // hides any later missing recyclerView.
    missingId: {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewCl;
      ConstraintLayout recyclerViewCl = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCl == null) {
        break missingId;
      }

      id = R.id.reportInfoDescTv;
      TextView reportInfoDescTv = ViewBindings.findChildViewById(rootView, id);
      if (reportInfoDescTv == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed; another root type
      // raises ClassCastException.
      return new ViewPopupwindowChatReportBinding((ConstraintLayout) rootView, bottomBtnContainer,
          closeIv, contentCl, nextBtn, progressBar, recyclerView, recyclerViewCl, reportInfoDescTv,
          tvError);
    }
    // Only a break reaches this point; the resource name of the failing ID is looked up so the
    // exception message reads as a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

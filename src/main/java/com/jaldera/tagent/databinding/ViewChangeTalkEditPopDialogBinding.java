/*
 * Wraps one inflated popup edit layout in an object whose fields point at its root
 * ConstraintLayout and four child views, each found once by id. Callers get it from inflate, which
 * builds the layout and hands the new root to bind, or from bind directly on a view already
 * inflated from the same layout. bind finds every child before the constructor runs. As a result,
 * a built instance holds all four views non-null, and a layout lacking one of them throws instead
 * of giving a partial binding.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class ViewChangeTalkEditPopDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout editContentCl;

  @NonNull
  public final ImageView editContentCloseIv;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final Button finishBtn;

  /**
   * Private, so the only way in is bind, which has already checked each view for null.
   */
  private ViewChangeTalkEditPopDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editContentCl, @NonNull ImageView editContentCloseIv,
      @NonNull EditText editTextContent, @NonNull Button finishBtn) {
    this.rootView = rootView;
    this.editContentCl = editContentCl;
    this.editContentCloseIv = editContentCloseIv;
    this.editTextContent = editTextContent;
    this.finishBtn = finishBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeTalkEditPopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeTalkEditPopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, with attaching left false and done by
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_change_talk_edit_pop_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeTalkEditPopDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, and the first
    // missing id in this order is the one reported.
    missingId: {
      id = R.id.editContentCl;
      ConstraintLayout editContentCl = ViewBindings.findChildViewById(rootView, id);
      if (editContentCl == null) {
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

      // The cast needs the layout's root to be a ConstraintLayout, and any other root type fails
      // here with a ClassCastException.
      return new ViewChangeTalkEditPopDialogBinding((ConstraintLayout) rootView, editContentCl,
          editContentCloseIv, editTextContent, finishBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

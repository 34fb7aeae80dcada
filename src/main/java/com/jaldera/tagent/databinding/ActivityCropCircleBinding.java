/*
 * Inflates the circle-crop screen layout and exposes its LinearLayout root and four required child
 * views as final fields. Both inflate overloads end in bind, which looks each view up by id in a
 * fixed order. It either builds the binding or throws a NullPointerException that names the first
 * id it could not find.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.cornerstone.picture.crop.view.CropImageLayout;
import com.component.cornerstone.view.TitleBar;
import com.jaldera.tagent.R;

public final class ActivityCropCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBtnContainer;

  @NonNull
  public final CropImageLayout cilCrop;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TitleBar title;

  /**
   * Private, so bind is the only way in, and it calls this only after all four lookups return
   * non-null views; a constructed binding therefore never holds a null field.
   */
  private ActivityCropCircleBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomBtnContainer, @NonNull CropImageLayout cilCrop,
      @NonNull Button nextBtn, @NonNull TitleBar title) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.cilCrop = cilCrop;
    this.nextBtn = nextBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the view is added through
   * parent.addView.
   */
  @NonNull
  public static ActivityCropCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent supply layout parameters, and the
    // inflated view itself, not the parent, comes back as root; attaching happens in the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_crop_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropCircleBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after it, so only the path where
    // every view exists reaches the return.
    missingId: {
      id = R.id.bottomBtnContainer;
      ConstraintLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.cil_crop;
      CropImageLayout cilCrop = ViewBindings.findChildViewById(rootView, id);
      if (cilCrop == null) {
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

      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // fails here with ClassCastException.
      return new ActivityCropCircleBinding((LinearLayout) rootView, bottomBtnContainer, cilCrop,
          nextBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if cil_crop is the first id not found, id still holds R.id.cil_crop, and the
    // message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

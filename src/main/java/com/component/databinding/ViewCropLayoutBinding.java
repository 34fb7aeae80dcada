/*
 * Gives typed access to the CropImageBorderView and CropZoomImageView children of the crop layout,
 * whose root is a ConstraintLayout. inflate builds the tree and passes its root to bind. bind
 * resolves borderView first and ivCrop second, returning the holder only when both exist and
 * otherwise throwing with the name of the first id that was not found.
 */
package com.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.cornerstone.picture.crop.view.CropImageBorderView;
import com.component.cornerstone.picture.crop.view.CropZoomImageView;

import r.LayoutIds;
import r.ViewIds;

public final class ViewCropLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropImageBorderView borderView;

  @NonNull
  public final CropZoomImageView ivCrop;

  private ViewCropLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageBorderView borderView, @NonNull CropZoomImageView ivCrop) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.ivCrop = ivCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root's layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCropLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Because id is reassigned before each lookup, a missing borderView is the one reported even
      // if ivCrop is missing too.
      id = ViewIds.border_view;
      CropImageBorderView borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = ViewIds.iv_crop;
      CropZoomImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root element must be that type.
      return new ViewCropLayoutBinding((ConstraintLayout) rootView, borderView, ivCrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

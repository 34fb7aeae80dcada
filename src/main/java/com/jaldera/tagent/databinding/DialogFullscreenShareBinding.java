/*
 * Holds typed references to the views of the dialog_fullscreen_share layout so callers need no
 * repeated ID lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind resolves seven required children and throws with the resource name of the first one it
 * cannot find; otherwise it passes all seven to the private constructor. The resulting object
 * never changes: each view is a public final field, and getRoot returns the ConstraintLayout that
 * must be the layout's top element.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class DialogFullscreenShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final LinearLayout llBnt;

  @NonNull
  public final LinearLayoutCompat llSharedLayout;

  @NonNull
  public final FrameLayout shardView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is its only caller, and every instance therefore carries views already
   * checked to be non-null.
   */
  private DialogFullscreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCode, @NonNull LinearLayout llBnt,
      @NonNull LinearLayoutCompat llSharedLayout, @NonNull FrameLayout shardView,
      @NonNull TextView tvCancel, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.llBnt = llBnt;
    this.llSharedLayout = llSharedLayout;
    this.shardView = shardView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullscreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullscreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent while leaving the add to the next step; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_fullscreen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullscreenShareBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding that lookup's ID. For example, if iv_code and ll_bnt are found but ll_shared_layout
    // is not, id is R.id.ll_shared_layout when the block is left.
    missingId: {
      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ll_bnt;
      LinearLayout llBnt = ViewBindings.findChildViewById(rootView, id);
      if (llBnt == null) {
        break missingId;
      }

      id = R.id.ll_shared_layout;
      LinearLayoutCompat llSharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSharedLayout == null) {
        break missingId;
      }

      id = R.id.shard_view;
      FrameLayout shardView = ViewBindings.findChildViewById(rootView, id);
      if (shardView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast assumes the layout's root element
      // is a ConstraintLayout and throws ClassCastException for any other view type.
      return new DialogFullscreenShareBinding((ConstraintLayout) rootView, ivCode, llBnt,
          llSharedLayout, shardView, tvCancel, tvSave, tvTitle);
    }
    // getResourceName yields the full package:type/entry name, so the message names the absent
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

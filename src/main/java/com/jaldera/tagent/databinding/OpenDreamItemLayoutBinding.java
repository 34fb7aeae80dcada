/*
 * Binds the open_dream_item_layout layout, exposing its ConstraintLayout root and two ImageViews,
 * agentStyleIv and agentStyleIvPlace. inflate creates the tree and hands it to bind, which
 * resolves the two children in order inside a labelled block. The first lookup that returns null
 * breaks out with its id, and the code after the block turns that id into a resource name for the
 * exception.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class OpenDreamItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agentStyleIv;

  @NonNull
  public final ImageView agentStyleIvPlace;

  private OpenDreamItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView agentStyleIv, @NonNull ImageView agentStyleIvPlace) {
    this.rootView = rootView;
    this.agentStyleIv = agentStyleIv;
    this.agentStyleIvPlace = agentStyleIvPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenDreamItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenDreamItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; parent must be non-null if attachToParent
    // is true, since it is added manually below.
    View root = inflater.inflate(R.layout.open_dream_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenDreamItemLayoutBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required view that is missing.
    int id;
    // The labelled block gives every missing-view check one shared throw site; only the success
    // path returns from inside it, so id is always assigned before it is read after the block.
    missingId: {
      ImageView agentStyleIv = ViewBindings.findChildViewById(rootView, R.id.agentStyleIv);
      if (agentStyleIv == null) {
        id = R.id.agentStyleIv;
        break missingId;
      }

      // Checked after agentStyleIv, so when both are missing the message names agentStyleIv.
      ImageView agentStyleIvPlace = ViewBindings.findChildViewById(rootView, R.id.agentStyleIvPlace);
      if (agentStyleIvPlace == null) {
        id = R.id.agentStyleIvPlace;
        break missingId;
      }

      return new OpenDreamItemLayoutBinding((ConstraintLayout) rootView, agentStyleIv,
          agentStyleIvPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

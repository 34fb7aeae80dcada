/*
 * Binds one item of the agent image list: a ConstraintLayout root holding an image, a progress bar
 * with its text, and a radio button. The inflate methods build the tree and call bind, which finds
 * all four children before creating the binding, so callers never get an instance with a null
 * view.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class FragmentAgentImgListItem1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headImagesIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final RadioButton switchIv;

  private FragmentAgentImgListItem1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headImagesIv, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTv, @NonNull RadioButton switchIv) {
    this.rootView = rootView;
    this.headImagesIv = headImagesIv;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
    this.switchIv = switchIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentImgListItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentImgListItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the item root itself, which bind expects.
    View root = inflater.inflate(R.layout.fragment_agent_img_list_item1, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentImgListItem1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that failed;
    // for example, if only switchIv is absent, id equals R.id.switchIv and the message names it.
    missingId: {
      id = R.id.headImagesIv;
      // findChildViewById searches the descendants of rootView, so the views may sit at any depth
      // inside the root.
      AppCompatImageView headImagesIv = ViewBindings.findChildViewById(rootView, id);
      if (headImagesIv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.switchIv;
      RadioButton switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type shows up as
      // ClassCastException rather than a missing-ID error.
      return new FragmentAgentImgListItem1Binding((ConstraintLayout) rootView, headImagesIv,
          progressBar, progressTv, switchIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked and happens at bind time, before any caller can touch the views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

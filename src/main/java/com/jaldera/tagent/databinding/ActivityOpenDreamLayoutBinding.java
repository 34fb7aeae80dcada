/*
 * Inflates the open-dream layout and exposes its ConstraintLayout root and seven required views:
 * an image, a confirm button, an ExoPlayer PlayerView, a gallery RecyclerView and a custom title
 * bar made of a back button, container and name. inflate creates the views without attaching them,
 * adds them to the parent only on request, and passes them to bind. bind looks up each id in a
 * fixed order and throws a NullPointerException naming the first absent view.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jaldera.tagent.R;

/**
 * Holds views only; the player, list adapter and click handlers are set up by whoever owns this
 * binding.
 */
public final class ActivityOpenDreamLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agentStyleIv;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final PlayerView exoPlayer;

  @NonNull
  public final RecyclerView galleryRv;

  @NonNull
  public final AppCompatImageView titleBackBtn;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final TextView titleName;

  /**
   * Only bind calls this, once every lookup has returned a view, so every public field is
   * non-null.
   */
  private ActivityOpenDreamLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView agentStyleIv, @NonNull TextView confirmBtn, @NonNull PlayerView exoPlayer,
      @NonNull RecyclerView galleryRv, @NonNull AppCompatImageView titleBackBtn,
      @NonNull ConstraintLayout titleCl, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.agentStyleIv = agentStyleIv;
    this.confirmBtn = confirmBtn;
    this.exoPlayer = exoPlayer;
    this.galleryRv = galleryRv;
    this.titleBackBtn = titleBackBtn;
    this.titleCl = titleCl;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenDreamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root gets no layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenDreamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs as its starting point.
    View root = inflater.inflate(R.layout.activity_open_dream_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenDreamLayoutBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    // Leaving this block by break means a lookup failed; normal completion is impossible because
    // the block ends in a return.
    missingId: {
      id = R.id.agentStyleIv;
      // The assignment casts the found view to ImageView, so a different class with this id throws
      // ClassCastException before the null check.
      ImageView agentStyleIv = ViewBindings.findChildViewById(rootView, id);
      if (agentStyleIv == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.exo_player;
      // The field name exoPlayer comes from the underscored id exo_player; the lookup uses the id
      // as written in the layout.
      PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.galleryRv;
      RecyclerView galleryRv = ViewBindings.findChildViewById(rootView, id);
      if (galleryRv == null) {
        break missingId;
      }

      id = R.id.titleBackBtn;
      // Typed as AppCompatImageView, so the layout must use that class or a subclass for this id.
      AppCompatImageView titleBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBackBtn == null) {
        break missingId;
      }

      id = R.id.titleCl;
      ConstraintLayout titleCl = ViewBindings.findChildViewById(rootView, id);
      if (titleCl == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The root is cast unchecked; the layout's top element must be a ConstraintLayout.
      return new ActivityOpenDreamLayoutBinding((ConstraintLayout) rootView, agentStyleIv,
          confirmBtn, exoPlayer, galleryRv, titleBackBtn, titleCl, titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if galleryRv is absent but the three views before it exist, id is R.id.galleryRv
    // and the message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the adapter_recall_item_in_r layout through a LinearLayout
 * root and four child fields. Both inflate overloads end in bind, which can also be called on a
 * root inflated elsewhere; bind finds each child by id, throws a NullPointerException naming the
 * first one missing, and otherwise wraps them with the root in a new instance.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.RatioLinearLayout;

public final class AdapterRecallItemInRBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView imgMsgIv;

  @NonNull
  public final RatioLinearLayout imgMsgRl;

  @NonNull
  public final TextView tvMessageMixed;

  private AdapterRecallItemInRBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull ImageView imgMsgIv, @NonNull RatioLinearLayout imgMsgRl,
      @NonNull TextView tvMessageMixed) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.imgMsgIv = imgMsgIv;
    this.imgMsgRl = imgMsgRl;
    this.tvMessageMixed = tvMessageMixed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecallItemInRBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecallItemInRBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root;
    // attaching is always done by hand below, so a true attachToParent needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.adapter_recall_item_in_r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecallItemInRBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and landing on the
    // throw below.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.imgMsgIv;
      ImageView imgMsgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgMsgIv == null) {
        break missingId;
      }

      id = R.id.imgMsgRl;
      RatioLinearLayout imgMsgRl = ViewBindings.findChildViewById(rootView, id);
      if (imgMsgRl == null) {
        break missingId;
      }

      id = R.id.tvMessageMixed;
      TextView tvMessageMixed = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageMixed == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new AdapterRecallItemInRBinding((LinearLayout) rootView, contentTv, imgMsgIv,
          imgMsgRl, tvMessageMixed);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null; if
    // content_tv is found but imgMsgIv is not, id is still R.id.imgMsgIv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_agent_img_list1 layout, which has a ConstraintLayout root, to its
 * RecyclerView and its tvError text view. inflate creates the view tree and passes it to bind,
 * which looks up both children in order. bind throws NullPointerException with the resource name
 * of the first one missing, or else builds the binding through the private constructor.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class FragmentAgentImgList1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItem;

  @NonNull
  public final TextView tvError;

  /**
   * Private; reached only from bind once both children are known to be non-null.
   */
  private FragmentAgentImgList1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItem, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.recyclerItem = recyclerItem;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentImgList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentImgList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; the add below runs only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_agent_img_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentImgList1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // recyclerItem is checked before tv_error. If recyclerItem is found and tv_error is not, id is
    // R.id.tv_error when the block breaks, and that name appears in the message.
    missingId: {
      id = R.id.recyclerItem;
      RecyclerView recyclerItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItem == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FragmentAgentImgList1Binding((ConstraintLayout) rootView, recyclerItem, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the act_chose_audio layout: a LinearLayout root with an included header, a RecyclerView
 * and a SwipeRefreshLayout. inflate passes the new root to bind, which finds each child by ID in
 * that order and wraps the header in its own HeadMainBinding. If a child is missing, bind throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class ActChoseAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view with ID header_ll, not the raw view.
   */
  @NonNull
  public final HeadMainBinding headerLl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ActChoseAudioBinding(@NonNull LinearLayout rootView, @NonNull HeadMainBinding headerLl,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.headerLl = headerLl;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChoseAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChoseAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.act_chose_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActChoseAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_ll;
      // Looked up as a plain View since the next line converts it into HeadMainBinding.
      View headerLl = ViewBindings.findChildViewById(rootView, id);
      if (headerLl == null) {
        break missingId;
      }
      HeadMainBinding binding_headerLl = HeadMainBinding.bind(headerLl);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Needs the act_chose_audio root to be a LinearLayout or the cast throws ClassCastException.
      return new ActChoseAudioBinding((LinearLayout) rootView, binding_headerLl, recyclerView,
          refreshLayout);
    }
    // id still holds the last attempted lookup; for example, a missing recyclerView yields a
    // message ending in package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

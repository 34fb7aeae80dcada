/*
 * Holds typed references to the views of the fragment_tab_find layout so callers reach them
 * without repeated lookups. inflate builds the view tree and hands its root to bind. bind looks up
 * each required child by id in a fixed order and returns a filled binding. If a child is missing,
 * it throws an exception that names the first absent id. Instances are read-only holders, and the
 * private constructor is reached only through bind, so no view field is ever null.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class FragmentTabFindBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final LinearLayout llFilter;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout2;
    @NonNull
    public final RelativeLayout rlError;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvFilter;

    private FragmentTabFindBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivSearch, @NonNull ImageView ivVip,
            @NonNull LinearLayout llFilter, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull SwipeRefreshLayout refreshLayout2, @NonNull RelativeLayout rlError,
            @NonNull TextView tvError, @NonNull TextView tvFilter) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivSearch = ivSearch;
        this.ivVip = ivVip;
        this.llFilter = llFilter;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.refreshLayout2 = refreshLayout2;
        this.rlError = rlError;
        this.tvError = tvError;
        this.tvFilter = tvFilter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabFindBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout's root params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabFindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout params, and attaching is done separately below. A
        // caller that asks to attach must therefore pass a non-null parent, or addView fails.
        View root = inflater.inflate(R.layout.fragment_tab_find, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabFindBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names exactly the
        // view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block. That skips the remaining lookups
        // and the constructor call and lands on the error below.
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.ll_filter;
            LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
            if (llFilter == null) {
                break missingId;
            }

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

            id = R.id.refresh_layout2;
            SwipeRefreshLayout refreshLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout2 == null) {
                break missingId;
            }

            id = R.id.rl_error;
            RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
            if (rlError == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // For example, if tv_filter is absent, the nine earlier views are found, id equals
            // R.id.tv_filter at the break, and the exception message ends with that id's resource
            // name.
            id = R.id.tv_filter;
            TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
                break missingId;
            }

            // rootView must be a FrameLayout; any other root type makes this cast throw
            // ClassCastException.
            return new FragmentTabFindBinding((FrameLayout) rootView, ivAvatar, ivSearch, ivVip,
                    llFilter, recyclerView, refreshLayout, refreshLayout2, rlError, tvError,
                    tvFilter);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

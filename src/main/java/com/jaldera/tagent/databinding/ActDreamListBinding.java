/*
 * Binds the act_dream_list layout. inflate always inflates the layout detached, attaches it by
 * hand if asked, and then passes the root to bind. bind wraps the header in a nested
 * HeadMainBinding, finds the RecyclerView and SwipeRefreshLayout by id, and either returns a
 * binding holding all three or throws a NullPointerException naming the first id it could not
 * find.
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

public final class ActDreamListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeadMainBinding headerLl;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private ActDreamListBinding(@NonNull LinearLayout rootView, @NonNull HeadMainBinding headerLl,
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
    public static ActDreamListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActDreamListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets it supply layout params; the root is
        // added by hand below.
        View root = inflater.inflate(R.layout.act_dream_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActDreamListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so breaking out of this block leaves id naming the view
        // that was missing.
        missingId: {
            id = R.id.header_ll;
            View headerLl = ViewBindings.findChildViewById(rootView, id);
            if (headerLl != null) {
                // The header is found in the root's descendants and then bound on its own.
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

                // The layout's root must be a LinearLayout, or this cast fails.
                return new ActDreamListBinding((LinearLayout) rootView, binding_headerLl,
                        recyclerView, refreshLayout);
            }
        }
        // Reached only through a break. The resource name makes the message identify the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

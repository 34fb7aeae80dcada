/*
 * Binds the act_hehuman_list layout, whose RelativeLayout root holds a header with an avatar, back
 * icon and two text views, plus a scroller, a refresh layout and a list. inflate inflates the
 * layout without attaching it, optionally adds the root to the parent by hand, and passes it to
 * bind. bind resolves nine required views by id and either returns a binding holding all of them
 * in final fields or throws a NullPointerException naming the first id it could not find.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.jaldera.tagent.R;
import com.jaldera.tagent.view.RatioLinearLayout;

public final class ActHehumanListBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RatioLinearLayout bgTop;

    /**
     * On this screen the header is a plain LinearLayout held directly, unlike the nested
     * HeadMainBinding used by the dream list binding.
     */
    @NonNull
    public final LinearLayout headerLl;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ConsecutiveScrollerLayout scrollerLayout;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvName;

    /**
     * Called only from bind, after every lookup has succeeded, so none of these fields is null.
     */
    private ActHehumanListBinding(@NonNull RelativeLayout rootView, @NonNull RatioLinearLayout bgTop,
            @NonNull LinearLayout headerLl, @NonNull ImageView ivAvatar, @NonNull ImageView ivBack,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ConsecutiveScrollerLayout scrollerLayout, @NonNull TextView tvId,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.bgTop = bgTop;
        this.headerLl = headerLl;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.scrollerLayout = scrollerLayout;
        this.tvId = tvId;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActHehumanListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is inflated detached and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActHehumanListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets it supply layout params for the root,
        // while attaching happens below by hand.
        View root = inflater.inflate(R.layout.act_hehuman_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActHehumanListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in the shared variable, so a break leaves id naming the
        // missing view. Lookups run in this fixed order and stop at the first failure.
        missingId: {
            id = R.id.bg_top;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null rather than throwing when nothing matches.
            RatioLinearLayout bgTop = ViewBindings.findChildViewById(rootView, id);
            if (bgTop == null) {
                break missingId;
            }

            id = R.id.header_ll;
            LinearLayout headerLl = ViewBindings.findChildViewById(rootView, id);
            if (headerLl == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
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

            id = R.id.scrollerLayout;
            ConsecutiveScrollerLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollerLayout == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The layout's root must be a RelativeLayout; any other root type fails this cast with
            // a ClassCastException.
            return new ActHehumanListBinding((RelativeLayout) rootView, bgTop, headerLl, ivAvatar,
                    ivBack, recyclerView, refreshLayout, scrollerLayout, tvId, tvName);
        }
        // Reached only through a break. getResourceName turns the stored id into its readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

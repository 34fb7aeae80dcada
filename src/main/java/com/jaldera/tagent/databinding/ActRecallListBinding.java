/*
 * Holds direct references to the views of the act_recall_list layout, looked up by id once at bind
 * time. Callers either go through one of the inflate methods, which both end in bind, or pass an
 * already inflated root to bind. bind checks each required id in turn and throws if any is absent,
 * so a constructed instance has every field filled.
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

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.RatioLinearLayout;

public final class ActRecallListBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RatioLinearLayout bgTop;

    @NonNull
    public final LinearLayout headerLl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only reachable from bind, after every view has been found.
     */
    private ActRecallListBinding(@NonNull RelativeLayout rootView, @NonNull RatioLinearLayout bgTop,
            @NonNull LinearLayout headerLl, @NonNull ImageView ivBack,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgTop = bgTop;
        this.headerLl = headerLl;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActRecallListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActRecallListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand, so the returned root
        // is the layout's own view rather than the parent. parent must not be null when
        // attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.act_recall_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActRecallListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block checks the ids in order. The first missing view breaks out with id
        // still holding that view's id, which is then named in the exception.
        missingId: {
            id = R.id.bg_top;
            RatioLinearLayout bgTop = (RatioLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bgTop == null) {
                break missingId;
            }

            id = R.id.header_ll;
            LinearLayout headerLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLl == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root passed in must itself be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new ActRecallListBinding((RelativeLayout) rootView, bgTop, headerLl, ivBack,
                    recyclerView, refreshLayout, tvTitle);
        }
        // getResourceName turns the failing numeric id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

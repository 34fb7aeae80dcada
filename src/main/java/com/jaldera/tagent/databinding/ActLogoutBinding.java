/*
 * Binds the act_logout screen. After inflating without attaching, bind finds five required views
 * below the RelativeLayout root (background, header, back icon, logout text and title) and stores
 * them in final fields. A binding is returned only when every lookup succeeds; otherwise a
 * NullPointerException reports the first missing id in lookup order.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.RatioLinearLayout;

public final class ActLogoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RatioLinearLayout bgTop;

    @NonNull
    public final RelativeLayout headerLl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only from bind, once all five views have been found.
     */
    private ActLogoutBinding(@NonNull RelativeLayout rootView, @NonNull RatioLinearLayout bgTop,
            @NonNull RelativeLayout headerLl, @NonNull ImageView ivBack, @NonNull TextView tvLogout,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgTop = bgTop;
        this.headerLl = headerLl;
        this.ivBack = ivBack;
        this.tvLogout = tvLogout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActLogoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.act_logout, parent, false);
        if (attachToParent) {
            // attachToParent set to true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActLogoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before looking it up, so breaking out leaves id naming the view
        // that was not found.
        missingId: {
            id = R.id.bg_top;
            // Returns null when no descendant of the root has this id.
            RatioLinearLayout bgTop = ViewBindings.findChildViewById(rootView, id);
            if (bgTop == null) {
                break missingId;
            }

            id = R.id.header_ll;
            RelativeLayout headerLl = ViewBindings.findChildViewById(rootView, id);
            if (headerLl == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_logout;
            TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
            if (tvLogout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a RelativeLayout.
            return new ActLogoutBinding((RelativeLayout) rootView, bgTop, headerLl, ivBack,
                    tvLogout, tvTitle);
        }
        // Reached only through a break. The id is turned into its resource name so the message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

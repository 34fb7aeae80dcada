/*
 * Holds the back icon and title text of the head_main_c layout, under a ConstraintLayout root.
 * inflate passes the new root to bind, which looks up ivBackIc and then tv_title. bind either
 * returns a binding with both fields set or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;

public final class HeadMainCBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBackIc;
    @NonNull
    public final TextView tvTitle;

    private HeadMainCBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackIc,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBackIc = ivBackIc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadMainCBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadMainCBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching happens separately
        // below, so attachToParent set to true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.head_main_c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadMainCBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ivBackIc is checked first, so if both views are absent the error names ivBackIc, not
            // tv_title.
            id = R.id.ivBackIc;
            ImageView ivBackIc = ViewBindings.findChildViewById(rootView, id);
            if (ivBackIc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached when both lookups returned views; a root other than ConstraintLayout
            // makes this cast throw ClassCastException.
            return new HeadMainCBinding((ConstraintLayout) rootView, ivBackIc, tvTitle);
        }
        // Reached only through a break. The numeric id is turned into its resource name so the
        // message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

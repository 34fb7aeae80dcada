/*
 * Holds typed references to the views of the act_redeem_code layout, including the code entry
 * field and the redeem button. Both inflate overloads inflate that layout and hand the result to
 * bind. bind looks up six required ids in a fixed order and throws on the first one missing, so an
 * instance never exists with a field unset.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldera.tagent.R;
import com.jaldera.tagent.view.RatioLinearLayout;

public final class ActRedeemCodeBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RatioLinearLayout bgTop;

    @NonNull
    public final RelativeLayout headerLl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final Button redeemButton;

    @NonNull
    public final EditText redeemCodeET;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private: instances come only from bind, once all six views are known to be present.
     */
    private ActRedeemCodeBinding(@NonNull RelativeLayout rootView, @NonNull RatioLinearLayout bgTop,
            @NonNull RelativeLayout headerLl, @NonNull ImageView ivBack,
            @NonNull Button redeemButton, @NonNull EditText redeemCodeET,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgTop = bgTop;
        this.headerLl = headerLl;
        this.ivBack = ivBack;
        this.redeemButton = redeemButton;
        this.redeemCodeET = redeemCodeET;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the view is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned root as the layout's own view. The
        // manual addView then attaches it, and throws NullPointerException if attachToParent is
        // true but parent is null.
        View root = inflater.inflate(R.layout.act_redeem_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActRedeemCodeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a view is missing and the block is
        // left early, id names exactly that view.
        missingId: {
            id = R.id.bg_top;
            RatioLinearLayout bgTop = (RatioLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bgTop == null) {
                break missingId;
            }

            id = R.id.header_ll;
            RelativeLayout headerLl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLl == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.redeemButton;
            Button redeemButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (redeemButton == null) {
                break missingId;
            }

            id = R.id.redeemCodeET;
            EditText redeemCodeET = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (redeemCodeET == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting rootView to RelativeLayout requires the layout's root element to be one; any
            // other root throws ClassCastException here.
            return new ActRedeemCodeBinding((RelativeLayout) rootView, bgTop, headerLl, ivBack,
                    redeemButton, redeemCodeET, tvTitle);
        }
        // Reached only by breaking out of the block above; the id is converted to its resource
        // name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Exposes the views of the unopened dream card layout as public final fields and holds the
 * DreamEntry shown in it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.adapter_dream_card_unopen. Every bind overload ends in the static ViewDataBinding bind
 * with that same layout, so callers never construct the concrete binding directly. Subclasses
 * supply setM, which stores the entry that getM returns.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.DreamEntry;

public abstract class AdapterDreamCardUnopenBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout agentStyleIvContainer;

    @NonNull
    public final FrameLayout headerLl;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivDreamCard;

    @NonNull
    public final LinearLayout llDreamCard;

    @NonNull
    public final TextView timeEndTV;

    @NonNull
    public final TextView tvDreamCardTitle;

    /**
     * Written by setM in the subclass and read back by getM; it stays null until an entry is set.
     */
    @Bindable
    protected DreamEntry dreamEntry;

    /**
     * Receives views the subclass has already located, so this argument order must match the casts
     * the subclass makes from its bindings array; _localFieldCount sizes the slots available for
     * observed objects.
     */
    public AdapterDreamCardUnopenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout agentStyleIvContainer, FrameLayout headerLl, ImageView ivAvatar,
            ImageView ivDreamCard, LinearLayout llDreamCard, TextView timeEndTV,
            TextView tvDreamCardTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agentStyleIvContainer = agentStyleIvContainer;
        this.headerLl = headerLl;
        this.ivAvatar = ivAvatar;
        this.ivDreamCard = ivDreamCard;
        this.llDreamCard = llDreamCard;
        this.timeEndTV = timeEndTV;
        this.tvDreamCardTitle = tvDreamCardTitle;
    }

    /**
     * In AdapterDreamCardUnopenBindingImpl this stores the entry, registers it for change events
     * and schedules a rebind.
     */
    public abstract void setM(@Nullable DreamEntry M);

    @Nullable
    public DreamEntry getM() {
        return dreamEntry;
    }

    @NonNull
    public static AdapterDreamCardUnopenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the card is added to root,
        // otherwise root only informs inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterDreamCardUnopenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterDreamCardUnopenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_dream_card_unopen, null, false, component);
    }

    @Deprecated
    @NonNull
    public static AdapterDreamCardUnopenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_dream_card_unopen, root, attachToRoot, component);
    }

    public static AdapterDreamCardUnopenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterDreamCardUnopenBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding is chosen by the adapter_dream_card_unopen layout id, so view should be the
        // root of that layout for the cast to hold.
        return (AdapterDreamCardUnopenBinding)bind(component, view, R.layout.adapter_dream_card_unopen);
    }
}

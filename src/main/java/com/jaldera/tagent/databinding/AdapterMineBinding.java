/*
 * Exposes the two id-bearing views of the mine list item layout and holds two bound values: a
 * MineItemEntity read by getM and a MineFragment read by getV. The inflate and bind overloads all
 * route to the ViewDataBinding helpers with R.layout.adapter_mine. setM and setV are left to the
 * concrete binding.
 */
package com.jaldera.tagent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldera.tagent.R;

public abstract class AdapterMineBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llMyHuman;

    @NonNull
    public final TextView tvMyHuman;

    /**
     * Returned by getV and written only through setV in the subclass.
     */
    @Bindable
    protected com.jaldera.tagent.fragment.MineFragment mineFragment;

    /**
     * Returned by getM; the subclass's executeBindings reads the icon and title from it.
     */
    @Bindable
    protected com.jaldera.tagent.bean.MineItemEntity mineItem;

    /**
     * The subclass passes the two views from its bindings array in this order: llMyHuman, then
     * tvMyHuman.
     */
    public AdapterMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llMyHuman, TextView tvMyHuman) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llMyHuman = llMyHuman;
        this.tvMyHuman = tvMyHuman;
    }

    public abstract void setM(@Nullable com.jaldera.tagent.bean.MineItemEntity M);

    @Nullable
    public com.jaldera.tagent.bean.MineItemEntity getM() {
        return mineItem;
    }

    @NonNull
    public static AdapterMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setV(@Nullable com.jaldera.tagent.fragment.MineFragment V);

    @Nullable
    public com.jaldera.tagent.fragment.MineFragment getV() {
        return mineFragment;
    }

    @NonNull
    public static AdapterMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is used, so the caller attaches the root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_mine, null, false, component);
    }

    @Deprecated
    @NonNull
    public static AdapterMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_mine, root, attachToRoot, component);
    }

    public static AdapterMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterMineBinding bind(@NonNull View view, @Nullable Object component) {
        // Selects the binding by the adapter_mine layout id, so view should be the root of that
        // layout.
        return (AdapterMineBinding)bind(component, view, R.layout.adapter_mine);
    }
}

/*
 * Wraps a view binding as a RecyclerView holder: the binding's root becomes the item view, and the
 * binding stays on the holder for reaching child views.
 */
package com.component.cornerstone.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BaseViewHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {
    public final V binding;

    public BaseViewHolder(ViewGroup parent, V binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final V getBinding() {
        return binding;
    }
}

/*
 * RecyclerView holder that keeps a view binding and passes the binding's root view to ViewHolder
 * as the item view.
 */
package com.jaldera.tagent.adapter;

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
        return (V) this.binding;
    }
}

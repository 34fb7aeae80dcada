/*
 * Shows a list of image-and-text rows in a popup list: each element of data is cast to ImageItem,
 * its text, colour and bitmap fill a row, and a tap on a row reports the item's typeId to the
 * ListPopup item listener. Icon size and visibility come from adapter fields read at bind time, so
 * changes to them show after the next rebind.
 */
package com.component.cornerstone.dialog.pop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.image2.ImageItem;
import popup.ListPopup;
import res.LayoutIds;
import res.ViewIds;

public class ListDataAdapter extends RecyclerView.Adapter<ListDataAdapter.ItemViewHolder> {
    /**
     * Icon size in pixels; applied only when both itemWidth and itemHeight are non-zero, otherwise
     * the layout's own size stays.
     */
    public int itemWidth;
    public int itemHeight;
    public ListPopup.OnItemSelectListener onItemClickListener;
    public int textColor;
    /**
     * When true, icons are made invisible, which keeps their space in the row instead of removing
     * it.
     */
    public boolean hideImage = false;
    /**
     * Every element must be an ImageItem; onBindViewHolder casts without checking, so anything
     * else throws ClassCastException.
     */
    public List data = new ArrayList<>();
    public Context context;

    public ListDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ImageItem item = (ImageItem) data.get(position);
        String title = item.getText();
        holder.title.setText(title);
        holder.title.setTextColor(textColor);
        holder.title.setTextColor(item.getTextColor());
        holder.bind(item);
        if (hideImage) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            if (itemHeight != 0 && itemWidth != 0) {
                ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
                layoutParams.height = itemHeight;
                layoutParams.width = itemWidth;
                holder.icon.setLayoutParams(layoutParams);
            }
            // With no icon, any image a recycled row showed before is cleared.
            if (item.getBitmap() != null) {
                holder.icon.setImageBitmap(item.getBitmap());
            } else {
                holder.icon.setImageDrawable(null);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_list_data, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickListener(ListPopup.OnItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the given list itself rather than a copy, emptying the old list first when a different
     * one is passed, then redraws every row.
     */
    public void setData(List data) {
        if (this.data != data) {
            this.data.clear();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageItem item;
        public ImageView icon;
        public TextView title;

        public ItemViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(ViewIds.iv_icon);
            title = (TextView) view.findViewById(ViewIds.tv_title);
            // The listener is read at click time and the item comes from the last bind, so a
            // listener set after rows exist still receives clicks.
            view.setOnClickListener(clicked -> {
                ListPopup.OnItemSelectListener listener = onItemClickListener;
                if (listener != null) {
                    listener.onItemSelected(item.typeId);
                }
            });
        }

        public void bind(ImageItem item) {
            this.item = item;
        }
    }
}

/*
 * Binds a list of strings to rows that each show the text and a checkable switch, so that one row
 * at a time can be picked. The picked row is not kept in the adapter. It lives in the shared
 * static selectedPosition of ChatPopWindowView's companion, under a key made from the adapter's
 * hashCode() plus the row position. Each bind reads the check state back from there, and a tap
 * rewrites it, redraws every row and reports the position to the listener.
 */
package com.jaldera.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.component.cornerstone.base.BaseViewHolder;
import com.jaldera.report.ChatPopWindowView;
import com.jaldera.tagent.databinding.ViewPopupWindowFragmentAdapterItemBinding;

public final class ChatMuseListAdapter extends BaseQuickAdapter<String, BaseViewHolder<ViewPopupWindowFragmentAdapterItemBinding>> {

    public ChatMuseListAdapter() {
        super();
    }

    public interface ChatMuseItemSwitchListener {
        void onItemSelected(int position);
    }

    public ChatMuseItemSwitchListener listener;

    public final void setListener(ChatMuseItemSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewPopupWindowFragmentAdapterItemBinding> holder, int position, String item) {

        ViewPopupWindowFragmentAdapterItemBinding binding = holder.getBinding();
        binding.reportContentTv.setText(item);

        // Key example: in an adapter whose hashCode() is 1000, row 2 gets key 1002, and only a row
        // whose key equals the stored value is drawn checked.
        int mKey = hashCode() + position;
        binding.switchIv.setChecked(mKey == ChatPopWindowView.Companion.getSelectedPosition());

        binding.switchIv.setOnClickListener(view -> {

            ChatPopWindowView.Companion.setSelectedPosition(hashCode() + position);


            binding.switchIv.setChecked(true);
            // Rebinding every row is what unchecks the row picked before, because each bind
            // compares its key again with the newly stored value.
            notifyDataSetChanged();

            //对外提供接口回到 selectIndex
            if (listener != null) {
                listener.onItemSelected(position);
            }
        });

    }

    @NonNull
    @Override
    public BaseViewHolder<ViewPopupWindowFragmentAdapterItemBinding> onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(parent, ViewPopupWindowFragmentAdapterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}

/*
 * Binds strings to rows with a text and a checkable switch, keeping the single picked row in this
 * adapter's own selectedIndex. Each bind checks only the row whose position equals selectedIndex.
 * A tap stores that position, redraws every row so the previous one unchecks, and then tells the
 * listener.
 */
package com.jaldera.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.component.cornerstone.base.BaseViewHolder;
import com.jaldera.tagent.databinding.ViewPopupwindowChatReportItemBinding;

public final class ChatReportAdapter extends BaseQuickAdapter<String, BaseViewHolder<ViewPopupwindowChatReportItemBinding>> {

    /**
     * Position of the picked row; -1 matches no position, so nothing is checked until a tap or a
     * caller sets it.
     */
    public int selectedIndex = -1;

    public ChatReportAdapter() {
        super();
    }

    public interface ChatReportItemSwitchListener {
        void onItemSelected(int position);
    }

    public ChatReportItemSwitchListener listener;

    public final void setListener(ChatReportItemSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewPopupwindowChatReportItemBinding> holder, int position, String item) {

        ViewPopupwindowChatReportItemBinding binding = holder.getBinding();
        binding.reportContentTv.setText(item);


        binding.switchIv.setChecked(position == selectedIndex);

        binding.switchIv.setOnClickListener(view -> {

            selectedIndex = position;

            binding.switchIv.setChecked(true);
            // notifyDataSetChanged rebinds all rows, and that rebind is what clears the switch of
            // the row picked before.
            notifyDataSetChanged();

            //对外提供接口回到 selectIndex
            if (listener != null)
                listener.onItemSelected(position);

        });

    }

    @NonNull
    @Override
    public BaseViewHolder<ViewPopupwindowChatReportItemBinding> onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(parent, ViewPopupwindowChatReportItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}

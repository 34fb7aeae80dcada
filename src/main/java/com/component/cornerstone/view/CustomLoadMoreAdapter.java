/*
 * Drives the footer row shown after the last item of a paged RecyclerView list. It makes one of
 * four child views of the inflated load-more layout visible to match the current LoadState.
 * onCreateViewHolder inflates that layout for each new holder and wires the failure view to the
 * base adapter's retry call. onBindViewHolder then sets the visibility of all four views together
 * each time a state is bound, and the holder keeps the binding so binding a state needs no view
 * lookups.
 */
package com.component.cornerstone.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadState.LoadState;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.component.databinding.ViewLoadMoreBinding;

public final class CustomLoadMoreAdapter extends TrailingLoadStateAdapter<CustomLoadMoreAdapter.CustomVH> {
    @Override
    public void onBindViewHolder(CustomVH vh, LoadState loadState) {
        ViewLoadMoreBinding binding = vh.getBinding();
        // NotLoading splits on the pagination flag. With the end reached, only the end view shows;
        // otherwise only the complete view shows, so a page that loaded with more to come looks
        // different from the final page.
        if (loadState instanceof LoadState.NotLoading) {
            if (loadState.getEndOfPaginationReached()) {
                binding.loadMoreLoadCompleteView.setVisibility(View.GONE);
                binding.loadMoreLoadingView.setVisibility(View.GONE);
                binding.loadMoreLoadFailView.setVisibility(View.GONE);
                binding.loadMoreLoadEndView.setVisibility(View.VISIBLE);
            } else {
                binding.loadMoreLoadCompleteView.setVisibility(View.VISIBLE);
                binding.loadMoreLoadingView.setVisibility(View.GONE);
                binding.loadMoreLoadFailView.setVisibility(View.GONE);
                binding.loadMoreLoadEndView.setVisibility(View.GONE);
            }
        } else if (loadState instanceof LoadState.Loading) {
            // Loading shows only the loading container. Setting all four views in every branch
            // stops a recycled holder from keeping a view that an earlier state left visible.
            binding.loadMoreLoadCompleteView.setVisibility(View.GONE);
            binding.loadMoreLoadingView.setVisibility(View.VISIBLE);
            binding.loadMoreLoadFailView.setVisibility(View.GONE);
            binding.loadMoreLoadEndView.setVisibility(View.GONE);
        } else if (loadState instanceof LoadState.Error) {
            binding.loadMoreLoadCompleteView.setVisibility(View.GONE);
            binding.loadMoreLoadingView.setVisibility(View.GONE);
            binding.loadMoreLoadFailView.setVisibility(View.VISIBLE);
            binding.loadMoreLoadEndView.setVisibility(View.GONE);
        } else if (loadState instanceof LoadState.None) {
            // None hides all four views, leaving the footer row with no visible child. A state
            // matching none of the four checks leaves the visibilities as they were.
            binding.loadMoreLoadCompleteView.setVisibility(View.GONE);
            binding.loadMoreLoadingView.setVisibility(View.GONE);
            binding.loadMoreLoadFailView.setVisibility(View.GONE);
            binding.loadMoreLoadEndView.setVisibility(View.GONE);
        }
    }

    @Override
    public CustomVH onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        ViewLoadMoreBinding binding = ViewLoadMoreBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        CustomVH customVH = new CustomVH(binding);

        // invokeFailRetry is the base adapter's retry hook, so only a tap on the failure view
        // starts a new load attempt.
        binding.loadMoreLoadFailView.setOnClickListener(v -> invokeFailRetry());/*【注意】这里不要对整个item设置点击监听*/

        return customVH;
    }

    /**
     * 自定义加载的item的ViewHolder
     */
    public static final class CustomVH extends RecyclerView.ViewHolder {
        public final ViewLoadMoreBinding binding;

        public CustomVH(ViewLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ViewLoadMoreBinding getBinding() {
            return binding;
        }
    }

    /**
     * 自定义加载item的构造方法
     */
    public CustomLoadMoreAdapter() {
        super(false);
    }

}

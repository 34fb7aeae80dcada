/*
 * Shows DreamEntry cards. Each row hands its entry to the layout's binding variable, forwards row
 * clicks to clickCallback and loads dreamImgUrl with rounded corners.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldera.tagent.bean.DreamEntry
import com.jaldera.tagent.databinding.AdapterDreamCardBinding
import app.image.ImageLoader

class DreamCardListAdapter(
    var clickCallback: (DreamEntry) -> Unit,
    var cardStyle: Int
) :
    BaseQuickAdapter<DreamEntry, BaseViewHolder<AdapterDreamCardBinding>>() {
    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterDreamCardBinding>,
        position: Int,
        item: DreamEntry?
    ) {
        // Layout expressions read the entry through this binding variable.
        holder.binding.m=item
        holder.itemView.setOnClickListener {
            // The click passes the entry bound when the row was last bound.
            clickCallback(item!!)
        }
        // With a null URL nothing is loaded, so a recycled holder keeps the image it showed
        // before.
        item?.dreamImgUrl?.also {
            ImageLoader.instance.loadRounded(
                context,
                it,
                holder.binding.ivDreamCard,
                8f
            )
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterDreamCardBinding>,
        position: Int,
        item: DreamEntry?,
        payloads: List<Any>
    ) {
        // Payload binds add nothing beyond the base behaviour.
        super.onBindViewHolder(holder, position, item, payloads)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterDreamCardBinding> {
        return BaseViewHolder(
            parent, AdapterDreamCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }
}

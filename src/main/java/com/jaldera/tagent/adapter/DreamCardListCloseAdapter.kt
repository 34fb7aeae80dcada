/*
 * Shows unopened DreamEntry cards. Each row binds its entry, forwards clicks to clickCallback,
 * loads humanIcon as a rounded avatar with a radius of 44, and prints expireTime as a formatted
 * date.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldera.tagent.bean.DreamEntry
import com.jaldera.tagent.databinding.AdapterDreamCardUnopenBinding
import com.blankj.utilcode.util.TimeUtils
import app.image.ImageLoader

class DreamCardListCloseAdapter(
    var clickCallback: (DreamEntry) -> Unit,
    var cardStyle: Int
) :
    BaseQuickAdapter<DreamEntry, BaseViewHolder<AdapterDreamCardUnopenBinding>>() {
    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterDreamCardUnopenBinding>,
        position: Int,
        item: DreamEntry?
    ) {
        holder.binding.m=item
        holder.itemView.setOnClickListener {
            clickCallback(item!!)
        }
        // A null humanIcon skips loading, so a recycled avatar view keeps its old image.
        item?.humanIcon?.also {
            ImageLoader.instance.loadRounded(
                context,
                it,
                holder.binding.ivAvatar,
                44f
            )
        }
        // expireTime is read as epoch milliseconds and formatted as month, day, year, hour and
        // minute. A null item sets the text to null, which shows an empty field.
        holder.binding.timeEndTV.text = item?.let {
            TimeUtils.millis2String(it.expireTime, TimeUtils.getSafeDateFormat("MMM.dd. yyyy HH:mm"))
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterDreamCardUnopenBinding> {
        return BaseViewHolder(
            parent, AdapterDreamCardUnopenBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }
}

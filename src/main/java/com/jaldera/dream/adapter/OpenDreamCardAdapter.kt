/*
 * Shows a row of dream image cards and keeps one of them highlighted as selected. A full bind
 * loads the rounded image and picks the card's background by comparing the row with
 * selectedPosition. A tap calls updateSelected, which notifies the old and new rows with the
 * "updateBg" payload, so RecyclerView rebinds them through the payload overload and only the
 * background is touched. The tap is then passed on to clickListener.
 */
package com.jaldera.dream.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.base.BaseViewHolder
import com.jaldera.tagent.R
import com.jaldera.tagent.databinding.OpenDreamItemLayoutBinding
import model.DreamImgItem

class OpenDreamCardAdapter : BaseQuickAdapter<DreamImgItem, BaseViewHolder<OpenDreamItemLayoutBinding>>() {
    /**
     * Starts at 0, so the first card is shown as selected before any tap.
     */
    var selectedPosition = 0;
    var previousPosition = 0
    @JvmField
    var clickListener: ItemClickListener? = null

    public override fun onBindViewHolder(
        holder: BaseViewHolder<OpenDreamItemLayoutBinding>,
        position: Int,
        item: DreamImgItem?
    ) {
        // A null item skips binding, so a recycled holder keeps its previous image and background.
        item?.let { dreamItem ->
            ImageLoader.instance.loadRounded(
                holder.binding.agentStyleIv.context,
                dreamItem.url,
                holder.binding.agentStyleIv,
                6f,
                R.drawable.bg_dream_image_yellow_r6
            )
            //设置背景
            if (selectedPosition == position) {
                holder.binding.agentStyleIvPlace.setBackgroundResource(R.drawable.bg_dream_image_yellow_r6)
            } else {
                holder.binding.agentStyleIvPlace.setBackgroundResource(R.drawable.bg_dream_image_yellow_r6_t100)
            }
            // The position is captured at bind time. The selection is updated before the listener
            // runs, so the listener already sees the new selectedPosition.
            holder.binding.root.setOnClickListener {
                updateSelected(position)
                clickListener?.onClick(holder.binding.agentStyleIv,position, dreamItem)
            }
        }
    }

    public override fun onBindViewHolder(
        holder: BaseViewHolder<OpenDreamItemLayoutBinding>,
        position: Int,
        item: DreamImgItem?,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, item, payloads)
        // This reads payloads[0] directly, so it expects at least one payload.
        if (payloads[0] == "updateBg") {
            if (selectedPosition == position) {
                holder.binding.agentStyleIvPlace.setBackgroundResource(R.drawable.bg_dream_image_yellow_r6)
            }else if (previousPosition != selectedPosition){
                holder.binding.agentStyleIvPlace.setBackgroundResource(R.drawable.bg_dream_image_yellow_r6_t100)
            }
        }
    }

    public override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<OpenDreamItemLayoutBinding> {
        return BaseViewHolder(
            parent, OpenDreamItemLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    /**
     * Example: with 0 selected, tapping row 3 notifies row 0, sets selectedPosition to 3 and
     * notifies row 3. The payload rebinds run later, after selectedPosition is already 3.
     */
    fun updateSelected(position: Int) {
        previousPosition = position
        notifyItemChanged(selectedPosition, "updateBg")
        selectedPosition = position
        notifyItemChanged(position, "updateBg")
    }
    fun setClickListener(l: ItemClickListener?) {
        clickListener = l
    }
    interface ItemClickListener {
        fun onClick(imageView: ImageView,position: Int, item: DreamImgItem)
    }
}

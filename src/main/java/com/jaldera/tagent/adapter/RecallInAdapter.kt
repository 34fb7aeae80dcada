/*
 * Shows ChatInfo messages in two layouts chosen per item: role 1 uses the right-side layout and
 * every other role the left-side one. Left rows show messageContent as plain text. Right rows show
 * image messages either as a rounded picture with an optional caption or as a placeholder string,
 * depending on showImageMsg, and other messages as text. Both row types pass taps to onItemClick
 * through the same 800 ms debounce, which keeps the last accepted click time on the view itself.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.tagent.databinding.AdapterRecallItemInBinding
import com.jaldera.tagent.databinding.AdapterRecallItemInRBinding
import app.image.ImageLoader

/**
 * showImageMsg decides whether image messages in right rows render the picture or the image_msg
 * placeholder text.
 */
class RecallInAdapter(
    val onItemClick: (ChatInfo) -> Unit,
    data: MutableList<ChatInfo> = ArrayList<ChatInfo>(),
    showImageMsg: Boolean = false
) : BaseMultiItemAdapter<ChatInfo>(data) {

    /**
     * Registers the left and right row types and the selector; role 1 maps to RECALL_TYPE_RIGHT
     * (11), anything else to 10, the value of LEFT_TYPE.
     */
    init {
        // 左侧 item 使用 ViewBinding LeftItemVH
        addItemType(LEFT_TYPE, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatInfo, LeftItemVH> {

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): LeftItemVH {
                return LeftItemVH(
                    AdapterRecallItemInBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            override fun onBind(
                holder: LeftItemVH,
                position: Int,
                item: ChatInfo?
            ) {
                if (item == null) return

                holder.binding.contentTv.text = item.messageContent

                // 点击事件
                holder.itemView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A click counts only if more than 800 ms passed since the last accepted one
                    // on this view, e.g. taps at 0 and 500 ms fire once; Checkable views are never
                    // throttled.
                    if (currentTimeMillis - it.getLastClickTime() > 800
                        || it is Checkable
                    ) {
                        it.setLastClickTime(currentTimeMillis)
                        onItemClick.invoke(item)
                    }
                }
            }
        })
            .addItemType(RECALL_TYPE_RIGHT, RightHeaderBinder(showImageMsg, this))
            .onItemViewType { position, list ->
                if (list[position].role == 1) RECALL_TYPE_RIGHT else 10
            }
    }

    class LeftItemVH(val binding: AdapterRecallItemInBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * LEFT_TYPE matches the literal 10 returned by the view type selector for non-right rows.
     */
    companion object {
        // 左侧 item viewType 单独定义
        private const val LEFT_TYPE = 10
        private const val RECALL_TYPE_RIGHT = 11
    }

    /**
     * Holder for right rows, exposing the text view, the image container and the mixed caption.
     */
    class RightHeaderVH(val binding: AdapterRecallItemInRBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     *  右侧内容 item 使用 ViewBinding RightHeader
     */
    private class RightHeaderBinder(
        private val showImageMsg: Boolean,
        private val adapter: RecallInAdapter
    ) :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatInfo, RightHeaderVH> {

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): RightHeaderVH {
            return RightHeaderVH(
                AdapterRecallItemInRBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        // 占满整行
        override fun isFullSpanItem(viewType: Int): Boolean = true

        /**
         * Picks image or text display for a right row and installs the debounced click that
         * reports through the adapter's onItemClick.
         */
        override fun onBind(
            holder: RightHeaderVH,
            position: Int,
            item: ChatInfo?
        ) {
            if (item == null) return
            // Image messages have messageType 2 or contentType 2 and non-empty content, which is
            // then passed to loadRounded as the image source.
            if ((item.messageType == 2 || item.contentType == 2) && !TextUtils.isEmpty(item.messageContent)) {
                if (showImageMsg) {
                    if (adapter.context != null) {
                        ImageLoader.instance.loadRounded(
                            adapter.context,
                            item.messageContent,
                            holder.binding.imgMsgIv,
                            12F
                        )
                    }
                    // The caption appears only when mixedUserContent has text; otherwise it is
                    // hidden.
                    if(item.mixedUserContent.isNullOrEmpty()){
                        holder.binding.tvMessageMixed.visibility = View.GONE
                    }else {
                        holder.binding.tvMessageMixed.visibility = View.VISIBLE
                        holder.binding.tvMessageMixed.text = item.mixedUserContent
                    }
                    // Every branch sets contentTv, imgMsgRl and tvMessageMixed visibility
                    // explicitly, so a holder recycled between image and text rows shows no
                    // leftover views.
                    holder.binding.contentTv.visibility = View.GONE
                    holder.binding.imgMsgRl.visibility = View.VISIBLE
                } else {
                    holder.binding.contentTv.visibility = View.VISIBLE
                    holder.binding.imgMsgRl.visibility = View.GONE
                    holder.binding.contentTv.text =
                        adapter.context.getString(R.string.image_msg)

                    holder.binding.tvMessageMixed.visibility = View.GONE
                }

            } else {
                holder.binding.contentTv.visibility = View.VISIBLE
                holder.binding.imgMsgRl.visibility = View.GONE
                holder.binding.contentTv.text = item.messageContent

                holder.binding.tvMessageMixed.visibility = View.GONE
            }
            // Same 800 ms debounce as left rows, delivering the item through the adapter's
            // onItemClick.
            holder.itemView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - it.getLastClickTime() > 800
                    || it is Checkable
                ) {
                    it.setLastClickTime(currentTimeMillis)
                    adapter.onItemClick.invoke(item)
                }
            }
        }
    }
}

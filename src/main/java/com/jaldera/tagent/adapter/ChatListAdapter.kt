/*
 * Lists chat contacts, each with an avatar, a name, the last message, that message's time and an
 * optional gender icon after the name. Tapping a row passes its ChatHumanBean to the onHumanClick
 * callback given to the constructor. The gender icons are created lazily once per adapter and
 * sized in advance so they can go straight into setCompoundDrawables.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.utils.dp2px
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatHumanBean
import com.jaldera.tagent.databinding.AdapterChatItemBinding
import com.blankj.utilcode.util.TimeUtils

class ChatListAdapter(
    private var onHumanClick: (ChatHumanBean) -> Unit
) : BaseQuickAdapter<ChatHumanBean, BaseViewHolder<AdapterChatItemBinding>>() {
    /**
     * This is 16 dp converted to pixels, used as both the width and the height of each gender
     * icon.
     */
    private val avatarSize: Int = 16f.dp2px()
    private val boyIcon: Drawable? by lazy {
        // The bounds must be set here because setCompoundDrawables draws with the bounds the
        // drawable already has, unlike the WithIntrinsicBounds variant.
        context.getDrawable(R.mipmap.main_boy)?.apply {
            this.setBounds(0, 0, avatarSize, avatarSize)
        }
    }
    private val girlIcon: Drawable? by lazy {
        context.getDrawable(R.mipmap.main_gril)?.apply {
            this.setBounds(0, 0, avatarSize, avatarSize)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AdapterChatItemBinding>, i: Int, item: ChatHumanBean?) {
        holder.itemView.setOnClickListener {
            onHumanClick.invoke(item!!)
        }
        val binding = holder.binding
        binding.contentTv.text = item?.lastChatInfo?.messageContent
        binding.usernameTv.text = item?.humanName
        Glide.with(context)
            .load(item?.humanIcon)
            .into(binding.ivAvatar)
        // The "me" label shows only when myself is true; null or false hides it.
        binding.isMeHumanTv.visibility = if (item?.myself == true) View.VISIBLE else View.GONE

        // An empty or null gender clears any icon left over from a recycled row. Otherwise "1"
        // gives the boy icon, "0" the girl icon and any other value no icon.
        if (TextUtils.isEmpty(item?.humanGender)) {
            binding.usernameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            binding.usernameTv.setCompoundDrawables(
                null, null,
                when (item?.humanGender) {
                    "1" -> boyIcon
                    "0" -> girlIcon
                    else -> null
                },null)
        }
        try {
            // messageTime is read as epoch milliseconds and shown as month-day plus 24-hour time.
            // With no lastChatInfo the text becomes null. Any exception while formatting is
            // ignored, which leaves the text as it was.
            binding.timeTv.text =
                item?.lastChatInfo?.let {
                    TimeUtils.millis2String(it.messageTime, TimeUtils.getSafeDateFormat("MM-dd HH:mm"))
                }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterChatItemBinding> {
        return BaseViewHolder(
            parent,
            AdapterChatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

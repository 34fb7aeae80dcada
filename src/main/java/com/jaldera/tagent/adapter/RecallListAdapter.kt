/*
 * Binds a list of RecallEntity rows, each with a title, author avatar and name, memory count, like
 * count, creation time and a nested RecallInAdapter listing the entity's chat entries. When bot is
 * set, its name and icon replace each entity's human name and icon, and it also turns on image
 * messages in the nested list. A tap on the row or on the nested list reports the entity and its
 * position to onItemClickListener. A "likeStatus" payload refreshes only the like button and count
 * without a full rebind, and displayMode 1 hides the like, time and title views.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.RecallEntity
import com.jaldera.tagent.databinding.AdapterRecallItemOutBinding
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * displayMode 1 is the only value the code checks; any other value leaves every view visible.
 */
class RecallListAdapter(
    var onItemClickListener: (RecallEntity, Int) -> Unit,
    var displayMode: Int = 0,
    var bot: IntelligentPeopleBean? = null
) : BaseQuickAdapter<RecallEntity, BaseViewHolder<AdapterRecallItemOutBinding>>() {
    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterRecallItemOutBinding>,
        position: Int,
        bean: RecallEntity?
    ) {
        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(bean!!, position)
        }
        holder.binding.recycleViewAbove.setOnClickListener {
            onItemClickListener.invoke(bean!!, position)
        }
        holder.binding.shareContentTitleTv.text = bean?.title
        if (null != bot) {
            holder.binding.botUsernameTv.text =bot?.name

            Glide.with(context).load(bot?.icon).into(holder.binding.botHeadIv)
        } else {
            holder.binding.botUsernameTv.text = bean?.humanName

            Glide.with(context).load(bean?.humanIcon).into(holder.binding.botHeadIv)
        }

        // A zero chatCount is filled from the chat list size and written back into the bean, so a
        // bean with chatCount 0 and 3 chats shows 3 followed by the memories string, now and on
        // later binds.
        if (bean != null && bean.chatCount == 0){
            bean.chatCount = bean.chatInfoList.size
        }
        holder.binding.numShareTv.text = "${bean?.chatCount} ${context.getString(R.string.memories)}" //当前记忆下的聊天


        // coerceAtLeast shows a negative like count as 0; a null bean or count leaves the text
        // null.
        holder.binding.numLickTv.text = bean?.likeCount?.coerceAtLeast(0)?.toString() //点赞数量

        holder.binding.shareTimeTv.text = bean?.let { TimeUtils.millis2String(it.createTime, TimeUtils.getSafeDateFormat("MM-dd HH:mm")) }

        holder.binding.shareUsernameTv.text = bean?.createUser
        // The nested adapter is made once per holder and reused on recycling, so its showImageMsg
        // flag keeps the value bot had on that holder's first bind.
        if (null==holder.binding.shareRvChat.adapter) {
            val space_h_ver = ScreenUtils.getScreenWidth()/2
            holder.binding.shareRvChat.layoutManager = LinearLayoutManager(context)
            holder.binding.shareRvChat.isNestedScrollingEnabled = false
            holder.binding.shareRvChat.adapter = RecallInAdapter( {

            }, showImageMsg = bot != null)
        }
        bean?.chatInfoList?.let {
            (holder.binding.shareRvChat.adapter as RecallInAdapter).submitList(it)
        }
        // These views are only ever hidden, so switching displayMode from 1 to another value does
        // not make them visible again on recycled holders.
        if (displayMode == 1) {
            holder.binding.likeNumLl.visibility = View.GONE
            holder.binding.shareTimeTv.visibility = View.GONE
            holder.binding.shareContentTitleTv.visibility = View.GONE
        }
        // The like button is disabled only when likeStatus equals 1; any other value, or a null
        // bean, leaves it enabled.
        holder.binding.likeNumIv.isEnabled = bean?.likeStatus != 1
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterRecallItemOutBinding>,
        position: Int,
        item: RecallEntity?,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, item, payloads)
        if (payloads.isEmpty()) return
        // Only the first payload is compared, so other payloads batched with it get no handling
        // here.
        if (payloads[0] == "likeStatus") {
            if (displayMode == 1) {
                holder.binding.likeNumLl.visibility = View.GONE
            } else {
                holder.binding.likeNumIv.isEnabled = item?.likeStatus != 1
                holder.binding.numLickTv.text = item?.likeCount?.coerceAtLeast(0)?.toString() //点赞数量
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterRecallItemOutBinding> {
        return BaseViewHolder(
            parent,
            AdapterRecallItemOutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


}

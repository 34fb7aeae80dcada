/*
 * Fills one chat row from its ChatInfo model and picks the branch by the holder's item view type,
 * which is a layout resource id. Each branch builds its generated view binding once and caches it
 * on the holder. It then sets text, visibility and listeners from the model, the fragment's bot
 * and chat model, and the next model in quickAdapter. The recall and dream row clicks go through
 * the companion handlers, which hand action objects to fragment.runAfterKeyboardHidden, or show a
 * toast for an expired card. Layout ids other than the five handled here are left untouched.
 */
package com.jaldera.tagent.fragment

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.image.ImageLoader
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.BindingAdapter
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.tagent.databinding.ItemMsgCallBinding
import com.jaldera.tagent.databinding.ItemMsgDreamcardBinding
import com.jaldera.tagent.databinding.ItemMsgLeftBinding
import com.jaldera.tagent.databinding.ItemMsgRecallBinding
import com.jaldera.tagent.databinding.ItemMsgRightBinding
import com.blankj.utilcode.util.TimeUtils
import format.DurationFormatter
import org.json.JSONObject

/**
 * Implements the function type over a view holder, so an instance can be passed wherever a bind
 * lambda of that shape is taken. The fragment supplies strings, bot data and chat state.
 * quickAdapter supplies neighbouring models and the toggle mode.
 */
class MessageItemBinder(
    private val fragment: ChatDetailFragment,
    private val quickAdapter: BindingAdapter,
) : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val info: ChatInfo = holder.getModel()
        // The view type is a layout id, so each branch of the when matches exactly one item
        // layout.
        val layoutId = holder.itemViewType
        when (layoutId) {

            R.layout.item_msg_call -> {
                // A duration of zero or less clears tvMessage.
                val binding = holder.viewBinding as ItemMsgCallBinding?
                    ?: ItemMsgCallBinding.bind(holder.itemView).also { holder.viewBinding = it }
                // Example: a sessionDuration of 75 is passed as 75L to DurationFormatter, and the
                // result is appended directly after the msg_call_time string with no separator.
                if (info.sessionDuration.toLong() > 0) {

                    val callTimeStr = fragment.getString(R.string.msg_call_time)
                    val durationStr = DurationFormatter.format(info.sessionDuration.toLong())
                    binding.tvMessage.text = callTimeStr + durationStr
                } else {
                    binding.tvMessage.text = ""
                }
            }

            R.layout.item_msg_dreamcard -> {
                // The binding is built from itemView only the first time this holder is bound and
                // is then stored on it, so later rebinds of a recycled holder reuse it.
                val binding = holder.viewBinding as ItemMsgDreamcardBinding?
                    ?: ItemMsgDreamcardBinding.bind(holder.itemView).also { holder.viewBinding = it }
                try {
                    // messageContent must be a JSON object with a boolean isOpened and a long
                    // expireTime. Non-JSON content or a missing key throws. The catch below only
                    // prints it, and the row's text and click listener stay as they were.
                    val jsonData = JSONObject(info.messageContent)
                    val isOpened = jsonData.getBoolean("isOpened")
                    val expireTime = jsonData.getLong("expireTime")
                    val botName = fragment.bot?.name

                    // Opened beats expired. The card counts as opened if the JSON says so, if
                    // info.isOpenWhenDream is set, or if the chat model's openedDreamIds already
                    // holds this message id, even after expireTime has passed.
                    if (isOpened || info.isOpenWhenDream || fragment.chatModel.openedDreamIds.contains(info.id)) {
                        val msg = "<font color='#ffffff'>${botName} ${fragment.getString(R.string.dream_card_noopen)}</font> <font color='#99DDFF'><big>${fragment.getString(R.string.dream_card_opened)}</big></font>"
                        binding.tvMessage.text = Html.fromHtml(msg)
                        binding.root.setOnClickListener {
                            onDreamOpenClick(fragment, it)
                        }
                    } else {
                        // expireTime is compared with the wall clock in milliseconds. With now at
                        // 1,000,000, an expireTime of 999,999 shows the expired text and 1,000,001
                        // shows the go text.
                        if (expireTime < System.currentTimeMillis()) {
                            val msg = "<font color='#ffffff'>${botName} ${fragment.getString(R.string.dream_card_noopen)}</font> <font color='#99DDFF'><big>${fragment.getString(R.string.dream_card_expired)}</big></font>"
                            binding.tvMessage.text = Html.fromHtml(msg)
                            binding.root.setOnClickListener {
                                onDreamExpiredClick(fragment, it)
                            }
                        } else {
                            val msg = "<font color='#ffffff'>${botName} ${fragment.getString(R.string.dream_card_noopen)}</font> <font color='#99DDFF'><big>${fragment.getString(R.string.dream_card_go)}</big></font>"
                            binding.tvMessage.text = Html.fromHtml(msg)
                            binding.root.setOnClickListener {
                                onDreamGoClick(fragment, holder, info, it)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            R.layout.item_msg_left -> {
                // When the fragment has a bot with a non-empty icon, that icon is written into the
                // model's own avatar field, so the change stays on the ChatInfo object after this
                // bind.
                if (fragment.bot!=null && !android.text.TextUtils.isEmpty(fragment.bot?.icon))info.avatar= fragment.bot?.icon.toString()

                val binding = holder.viewBinding as ItemMsgLeftBinding?
                    ?: ItemMsgLeftBinding.bind(holder.itemView).also { holder.viewBinding = it }
                try {
                    var nextInfo: ChatInfo? = null
                    // The comparison is against the model at the next position. The last row has
                    // no next model, so its time is always shown.
                    if (holder.modelPosition + 1 < quickAdapter.itemCount) {
                        nextInfo = quickAdapter.getModel(holder.modelPosition + 1)
                    }
                    // The time is hidden when this message is at most 300,000 ms newer than the
                    // next one (a negative gap counts too), or when its own time is not positive.
                    // Example: 1,000,000 against 600,000 gives 400,000, so it is shown. Against
                    // 800,000 the gap is 200,000, so it is hidden.
                    if (nextInfo != null && (info.messageTime - nextInfo.messageTime <= 5 * 60 * 1000 || info.messageTime <= 0L)) {
                        binding.sendTime.visibility = View.GONE
                    } else {
                        // Messages from today show only HH:mm. Older ones also get the month and
                        // day.
                        binding.sendTime.visibility = View.VISIBLE
                        // 判断是否是今天

                        if (TimeUtils.isToday(info.messageTime)) {
                            binding.sendTime.text = TimeUtils.millis2String(
                                info.messageTime,
                                TimeUtils.getSafeDateFormat("HH:mm")
                            )
                        } else {
                            binding.sendTime.text = TimeUtils.millis2String(
                                info.messageTime,
                                TimeUtils.getSafeDateFormat("MM-dd HH:mm")
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Rows with contentType -1 get no change-answer button, avatar click, long-press
                // menu or selector. Both llChangeAnswer and seleIv are hidden for them instead.
                if (info.contentType != -1) {
                    // The change-answer button shows only on the row at model position 0, and
                    // never when its contentType is 3.
                    val change = holder.findView(R.id.llChangeAnswer) as LinearLayout
                    // 文本对话类型显示切换答案按钮
                    change.visibility =
                        if (holder.modelPosition == 0 && info.contentType != 3) View.VISIBLE else View.GONE

                    // 800 is the same interval given to SelectClickListener and ImageClickListener
                    // in the right-hand branch.
                    change.setOnClickListener(DebouncedLayoutClickListener(change, 800, fragment, info))

                    binding.ivAvatar.setOnClickListener(DebouncedImageClickListener(binding.ivAvatar, 800, fragment))
                    //长按选中
                    binding.msgContentRl.setOnLongClickListener {
                        // Returning true consumes the long press. In toggle mode the press is
                        // still consumed, but no menu opens. This call passes true to
                        // showActionMenu, and the right-hand branch passes false.
                        if (!quickAdapter.toggleMode) {
                            fragment.showActionMenu(true, binding.msgContentRl, holder.modelPosition)
                        }
                        true
                    }
                    //长按选中
                    binding.tvMessage.setOnLongClickListener {
                        // The menu anchors on msgContentRl even when the press lands on tvMessage,
                        // so both views open the same menu.
                        if (!quickAdapter.toggleMode) {
                            fragment.showActionMenu(true, binding.msgContentRl, holder.modelPosition)
                        }
                        true
                    }
                    // seleIv is set from info.checked on each bind, so a recycled holder shows
                    // this model's selection rather than a previous row's.
                    binding.seleIv.isSelected = info.checked
                    //多选
                    binding.seleIv.setOnClickListener(DebouncedHolderClickListener(binding.seleIv, 800,holder,info,quickAdapter,fragment))

                } else {
                    binding.llChangeAnswer.visibility = View.GONE
                    binding.seleIv.visibility = View.GONE
                }
            }

            R.layout.item_msg_right -> {
                val binding = holder.viewBinding as ItemMsgRightBinding?
                    ?: ItemMsgRightBinding.bind(holder.itemView).also { holder.viewBinding = it }
                try {
                    var nextInfo: ChatInfo? = null
                    if (holder.modelPosition + 1 < quickAdapter.itemCount) {
                        nextInfo = quickAdapter.getModel(holder.modelPosition + 1)
                    }
                    // Same five-minute rule as the left-hand branch. The last row and rows far
                    // from their neighbour show their time.
                    if (nextInfo != null && (info.messageTime - nextInfo.messageTime <= 5 * 60 * 1000 || info.messageTime <= 0L)) {
                        binding.sendTime.visibility = View.GONE
                    } else {
                        binding.sendTime.visibility = View.VISIBLE
                        // 判断是否是今天

                        if (TimeUtils.isToday(info.messageTime)) {
                            binding.sendTime.text = TimeUtils.millis2String(
                                info.messageTime,
                                TimeUtils.getSafeDateFormat("HH:mm")
                            )
                        } else {
                            binding.sendTime.text = TimeUtils.millis2String(
                                info.messageTime,
                                TimeUtils.getSafeDateFormat("MM-dd HH:mm")
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Only contentType 2 with non-empty content is treated as an image. It is loaded
                // into imgMsgIv with a 12f corner radius and tvMessage is hidden. Any other
                // message keeps tvMessage visible.
                if (info.contentType == 2 && !android.text.TextUtils.isEmpty(info.messageContent)) {
                    ImageLoader.instance.loadRounded(
                        fragment.requireContext(),
                        info.messageContent,
                        binding.imgMsgIv,
                        12f
                    )
                    // Tapping the image opens the image browser on messageContent. Taps repeated
                    // within 800 ms are dropped.
                    binding.imgMsgIv.setOnClickListener(ImageClickListener(binding.imgMsgIv, 800, fragment, info))
                    binding.imgMsgIv.setOnLongClickListener {
                        if (!quickAdapter.toggleMode) {
                            fragment.showActionMenu(false, binding.msgContentRl, holder.modelPosition)
                        }
                        true
                    }
                    binding.tvMessage.visibility = View.GONE
                } else {
                    binding.tvMessage.visibility = View.VISIBLE
                }

                //长按选中
                binding.msgContentRl.setOnLongClickListener {
                    // These rows pass false to showActionMenu. As on the left, the menu anchors on
                    // msgContentRl.
                    if (!quickAdapter.toggleMode) {
                        fragment.showActionMenu(false, binding.msgContentRl, holder.modelPosition)
                    }
                    true
                }
                //长按选中
                binding.tvMessage.setOnLongClickListener {
                    if (!quickAdapter.toggleMode) {
                        fragment.showActionMenu(false, binding.msgContentRl, holder.modelPosition)
                    }
                    true
                }
                // Selection here goes through SelectClickListener, which toggles the checked state
                // through the fragment using the holder's position at tap time.
                binding.seleIv.isSelected = info.checked
                //多选
                binding.seleIv.setOnClickListener(SelectClickListener(binding.seleIv, 800,holder,info,quickAdapter,fragment))

            }

            R.layout.item_msg_recall -> {
                val binding = holder.viewBinding as ItemMsgRecallBinding?
                    ?: ItemMsgRecallBinding.bind(holder.itemView).also { holder.viewBinding = it }
                val msg =
                    "<font color='#ffffff'>${fragment.getString(R.string.recall_load_txt1)}</font> <font color='#99DDFF'><big>${fragment.getString(R.string.recall_load_txt2)}</big></font>"
                // Html.fromHtml turns the font and big tags into spans, so the two recall strings
                // get separate colours and the second one is enlarged.
                binding.tvMessage.text = Html.fromHtml(msg)
                binding.root.setOnClickListener {
                    onRecallClick(fragment, info, it)
                }
            }

        }
    }

    companion object {

        fun onRecallClick(fragment: ChatDetailFragment, info: ChatInfo, view: View) {
            fragment.runAfterKeyboardHidden(OpenRecallDetailAction(fragment, info))
        }

        /**
         * Does nothing when the fragment has no bot.
         */
        fun onDreamOpenClick(fragment: ChatDetailFragment, view: View) {
            if (fragment.bot != null) {
                fragment.runAfterKeyboardHidden(OpenDreamCardListAction(fragment))
            }
        }

        fun onDreamExpiredClick(fragment: ChatDetailFragment, view: View) {
            // The toast repeats the same dream_card_expired string that the row already shows.
            ToastUtils.showShort(fragment.getString(R.string.dream_card_expired))
        }

        fun onDreamGoClick(
            fragment: ChatDetailFragment,
            holder: BindingAdapter.BindingViewHolder,
            info: ChatInfo,
            view: View
        ) {
            // The action is queued only when a bot is set, but the selected position is recorded
            // in the chat model either way.
            if (fragment.bot != null) {
                fragment.runAfterKeyboardHidden(OpenDreamMainAction(fragment, info))
            }
            fragment.chatModel.setSelectedPosition(holder.modelPosition)
        }
    }
}

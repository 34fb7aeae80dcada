package com.jaldera.tagent.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.component.cornerstone.utils.lastClickTime
import com.drake.brv.BindingAdapter
import com.drake.net.utils.runMain
import com.jaldera.net.RemoteApi
import com.jaldera.report.ChatPopWindowView
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.tagent.databinding.FragmentChatBinding
import com.jaldera.tagent.databinding.ItemMsgRightBinding
import com.jaldera.tagent.view.BaseDialog
import app.bootstrap.EventTracker
import app.image.ImageLoader
import app.recorder.NetworkUtils
import com.drake.brv.utils.bindingAdapter
import util.DimenUtils

class ChatDetailFragment : BaseFragment<FragmentChatBinding>() {

    private fun setupItems(adapter: BindingAdapter) {
        // The chosen layout id is also the itemViewType that onBind switches on.
        adapter.addType<ChatInfo> { if (isSelf) R.layout.item_msg_right else R.layout.item_msg_left }
        adapter.onBind {
            val info = getModel<ChatInfo>()
            when (itemViewType) {
                R.layout.item_msg_left -> {
                    findView<LinearLayout>(R.id.llChangeAnswer).visibility = View.GONE
                }

                R.layout.item_msg_right -> {
                    val binding = getBinding<ItemMsgRightBinding>()
                    // Only contentType 2 with non-empty content is loaded as an image, with a 12f
                    // corner radius. Other items leave the image view as bound.
                    if (info.contentType == 2 && !TextUtils.isEmpty(info.messageContent)) {
                        ImageLoader.loadRounded(requireContext(), info.messageContent, binding.imgMsgIv, 12f)
                    }
                }
            }
        }
    }

    private fun setBackClick(ivBack: ImageView, interval: Long) {
        ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within the interval; checkable views are never throttled
            if (currentTimeMillis - ivBack.lastClickTime > interval || ivBack is Checkable) {
                // The timestamp is stored only for accepted clicks, so throttled taps do not
                // extend the window.
                ivBack.lastClickTime = currentTimeMillis
                // While select mode is active, a selected back button leaves select mode instead
                // of closing the activity. A null isSelectMode() counts as not selecting.
                if (ivBack.isSelected && viewModel.isSelectMode() == true) {
                    binding?.rv!!.bindingAdapter.toggle()
                    viewModel.setSelectMode(false)
                    if (!binding?.rv!!.bindingAdapter.toggleMode) {
                        binding?.rv!!.bindingAdapter.checkedAll(false)
                    }
                } else {
                    activity?.finish()
                }
            }
        }
    }

    private fun setInspirationClick(ivInspiration: ImageView, interval: Long) {
        ivInspiration.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within the interval; checkable views are never throttled
            if (currentTimeMillis - ivInspiration.lastClickTime > interval || ivInspiration is Checkable) {
                ivInspiration.lastClickTime = currentTimeMillis
                runWithCheck {
                    EventTracker.track("interactive_inspiration_click") {
                        it.put("type", "${intelligentPeople?.name}:${intelligentPeople?.id}")
                    }
                    val adapter = binding?.rv!!.bindingAdapter
                    // The popup is offered only when the list has an item at position 0. On an
                    // empty list the click does nothing.
                    val info = adapter.getModelOrNull<ChatInfo>(0)
                    if (info != null) {
                        if (NetworkUtils.isAvailable(requireActivity())) {
                            val view = ChatPopWindowView()
                            view.show(requireActivity(), binding?.root!!, intelligentPeople!!.id) { content ->
                                if (TextUtils.isEmpty(content)) {
                                    return@show
                                }
                                // While an answer is in progress, the chosen content is dropped,
                                // not queued.
                                if (viewModel.isAnswering()) {
                                    ToastUtils.showShort(getString(R.string.thinking_about_it))
                                } else {
                                    sendMessage(content)
                                }
                            }
                        } else {
                            Toast.makeText(requireActivity(), R.string.net_work_unavailable, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * The type value is "name:id". Without intelligentPeople it becomes "null:null".
     */
    fun trackWithType(event: String) {
        EventTracker.track(event) {
            it.put("type", "${intelligentPeople?.name}:${intelligentPeople?.id}")
        }
    }

    /**
     * A null or empty source skips both the tracking event and the toast.
     */
    val onFeedbackSubmitted: (String?) -> Unit = { source ->
        if (!TextUtils.isEmpty(source)) {
            EventTracker.track("dialogue_send_feedback") {
                it.put("type", "${intelligentPeople?.name}:${intelligentPeople?.id}")
                it.put("from_source", source)
            }
            runMain {
                ToastUtils.showShort(getString(R.string.feedback_success))
            }
        }
    }

    fun showFileSelectError() {
        runMain {
            ToastUtils.showShort(getString(R.string.file_error_sele))
        }
    }

    private fun showReadDialog(chatInfo: ChatInfo?, readPosition: Int) {
        object : BaseDialog(requireContext()) {
            override fun horizontalMargin(): Int {
                return DimenUtils.dp2px(mContext, 52f)
            }

            override fun createContentView(): View {
                val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_two_button_red, null)
                view.findViewById<TextView>(R.id.dialog_content).text = getString(R.string.read_chatinfo)
                view.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.confirm_action)
                view.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                    // The dialog closes before the request starts, so the outcome is shown only as
                    // a toast.
                    dismiss()
                    RemoteApi.checkMessage(chatInfo!!.id) { success ->
                        if (isPageDestroyed()) {
                            return@readChatInfo
                        }
                        runMain {
                            // A null result counts as failure.
                            if (success == true) {
                                ToastUtils.showShort(getString(R.string.reading_success))
                                try {
                                    // Drop the messages before the read position from the list
                                    if (binding?.rv?.bindingAdapter?.mutable?.size!! > readPosition) {
                                        // With 10 items and readPosition 4, items 0 to 3 are
                                        // removed and 6 remain. Clearing the subList edits the
                                        // backing list directly, so the adapter must be told
                                        // afterwards.
                                        binding?.rv?.bindingAdapter?.mutable?.subList(0, readPosition)?.clear()
                                        binding?.rv?.bindingAdapter?.notifyDataSetChanged()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                ToastUtils.showShort(getString(R.string.reading_error))
                            }
                        }
                    }
                }
                view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dismiss()
                }
                return view
            }
        }.show()
    }
}

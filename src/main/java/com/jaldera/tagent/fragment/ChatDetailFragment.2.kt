package com.jaldera.tagent.fragment

import app.bootstrap.AnalyticsParams
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.jaldera.net.FileUploader
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.FragmentChatBinding
import com.jaldera.tagent.view.BaseDialog
import kotlinx.coroutines.launch
import util.DimenUtils
import java.io.File

/**
 * 聊天界面
 */
class ChatDetailFragment : BaseBindFragment<FragmentChatBinding>() {

    fun initRefresh() {
        binding?.page?.onRefresh {
            lifecycleScope.launch {
                if (bot != null) {
                    // History is fetched only for a bot with a positive id.
                    if (bot?.id!! > 0) {
                        chatModel.getChatHistory(bot?.id!!, index) { list ->
                            if (isFinishing) return@getChatHistory
                            // A full page (itemCount at least pageSize) means older history may
                            // remain. For example, with pageSize 20, a page of 20 allows another
                            // load and a page of 12 ends it.
                            addData(list) { itemCount >= chatModel.pageSize }
                            // Checked after addData, so the prologue appears only when no history
                            // was loaded.
                            if (binding?.rv?.bindingAdapter?.itemCount == 0) {
                                // 没有历史消息时展示开场白
                                if (!TextUtils.isEmpty(bot?.prologue)) {
                                    show(bot?.prologue!!, 3, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun uploadFile(file: File, upStart: () -> Unit, upFinish: (String?) -> Unit) {
        lifecycleScope.launch {
            // upStart runs before the upload begins. upFinish receives the uploader's result,
            // which may be null.
            upStart()
            FileUploader.instance.upload(file) { upFinish(it) }
        }
    }

    fun onAnswer(answerInfo: ChatInfo?) {
        lifecycleScope.launch {
            if (answerInfo != null) {
                if (answerInfo.contentType == 4) {
                    // Index 0 holds the newest message, so new items go to the front and the view
                    // scrolls there.
                    binding?.rv!!.addModels(listOf(answerInfo), index = 0)
                    binding?.rv!!.scrollToPosition(0)
                } else if (answerInfo.contentType == 3) {
                    binding?.page?.c()
                } else if (TextUtils.isEmpty(answerInfo.messageContent)) {
                    showAnswerFailed()
                } else {
                    if (binding?.rv!!.bindingAdapter.modelCount > 0) {
                        // 用回答内容填充等待中的占位消息
                        val first = binding?.rv!!.bindingAdapter.getModelOrNull<ChatInfo>(0)
                        // The answer only fills the newest item when it is a pending reply
                        // placeholder (contentType -1, not self). The placeholder then becomes
                        // text (1) and takes the answer's id.
                        if (first != null && !first.isSelf && first.contentType == -1) {
                            first.contentType = 1
                            first.messageContent = answerInfo.messageContent
                            first.id = answerInfo.id
                            binding?.rv!!.bindingAdapter.notifyItemChanged(0)
                        }
                    } else {
                        binding?.rv!!.addModels(listOf(answerInfo), index = 0)
                        binding?.rv!!.scrollToPosition(0)
                    }
                }
            } else {
                showAnswerFailed()
            }
            // Runs after every branch, failures included, so loading and the answer state are
            // always cleared.
            chatModel.setLoading(false)
            requestViewModel.answerEnd()
        }
    }

    /** 来源与停留时长 */
    fun stayTimeParams(): AnalyticsParams.() -> Unit = {
        putString("from_source", fromSource.toString())
        putLong("type", System.currentTimeMillis() - startTime)
    }

    /** 智能体名称与 id */
    fun botParams(): AnalyticsParams.() -> Unit = {
        putString("type", "${bot?.name}:${bot?.id}")
    }

    /**
     * sortedBy is stable, so messages with equal messageTime keep their input order.
     */
    fun sortByTime(list: List<ChatInfo>): List<ChatInfo> = list.sortedBy { it.messageTime }

    fun sortByTimeDescending(list: List<ChatInfo>): List<ChatInfo> =
        list.sortedByDescending { it.messageTime }

    fun showHeartbeatTips() {
        object : BaseDialog(requireContext()) {
            override fun getMargin(): Int = DimenUtils.dp2px(mContext, 30.0f)

            override fun createContentView(): View {
                val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_two_button, null)
                view.findViewById<TextView>(R.id.dialog_content).text = getString(R.string.heartbeat_tips)
                view.findViewById<Button>(R.id.btn_confirm).setOnClickListener { dismiss() }
                return view
            }
        }.show()
    }

    fun showRestartDialog(bean: IntelligentPeopleBean) {
        object : BaseDialog(requireContext()) {
            override fun getMargin(): Int = DimenUtils.dp2px(mContext, 52.0f)

            override fun createContentView(): View {
                val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_two_button_red, null)
                view.findViewById<TextView>(R.id.dialog_content).text = getString(R.string.restart_human)
                view.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.restart_dialog)
                view.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                    // The dialog closes before the restart request for bean.id is sent.
                    dismiss()
                    requestViewModel.restartHuman(bean.id)
                }
                view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
                return view
            }
        }.show()
    }
}

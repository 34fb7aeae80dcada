/*
 * Builds three bottom-anchored popups over a chat screen: a report-reason picker, a change-talk
 * editor with tabbed pages and a muse picker. It also turns callback-style RemoteApi calls into
 * coroutines that fill them. Each show method resets the shared selectedPosition, inflates its
 * layout, wires debounced click handlers and shows the window unless the activity is finishing.
 * Then, when offline, it shows the error view and stops; otherwise it launches a load whose result
 * replaces the list or tab titles. Loads run in a fresh MainScope on the main dispatcher and
 * resume when RemoteApi calls back. The message and checked fields are read by the submit
 * handlers.
 */
package com.jaldera.report

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.component.cornerstone.AppHolder
import com.component.cornerstone.utils.lastClickTime
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.utils.ToastUtils
import com.jaldera.net.RemoteApi
import com.jaldera.report.adapter.ChatReportAdapter
import com.jaldera.report.fragment.PopupWindowFragment
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.CharEvent
import com.jaldera.tagent.databinding.ViewCommonTabTitleLayoutBinding
import com.jaldera.tagent.databinding.ViewPopupwindowChatChangeOneBinding
import com.jaldera.tagent.databinding.ViewPopupwindowChatMuseListBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.recorder.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.coroutines.resume
import com.component.network.entity.MuseList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.suspendCoroutine

// Ignores repeated clicks within the given interval; checkable views always pass
private inline fun <T : View> T.singleClick(time: Long, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Elapsed time is measured against the imported lastClickTime, which only accepted clicks
        // update. With 800 ms, a second tap 300 ms after the first is dropped, while one at 900 ms
        // runs.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

/**
 * State here outlives a single popup. message, checked and switchRadio are written by one show
 * call and read by later handlers and by onStringEvent, so a second popup shown from the same
 * instance changes what the first one reads.
 */
class ChatPopWindowView {
    /**
     * Text chosen in the change-talk or muse flow. It is handed to their callbacks on submit,
     * emptied by resetMessage and replaced by onStringEvent.
     */
    var message: String? = null
    /**
     * Read only by the change-talk handlers, which accept input only when it is true and the pager
     * is on page index 3 or later; this class never assigns it.
     */
    var checked = false

    @Keep
    data class OnDestroyLifeEvent(var isDestroy: Boolean)

    @Keep
    data class StringEvent(var msg: String)

    /**
     * Kept so onStringEvent can uncheck the change-talk switch; null until showChangeTalkPopup has
     * run.
     */
    private var switchRadio: RadioButton? = null


    /**
     * EventBus calls this only on instances registered as subscribers. A StringEvent replaces
     * message, unchecks the bound switch if any, and posts CharEvent(1), the same event the switch
     * itself posts when it is checked.
     */
    @Subscribe
    fun onStringEvent(stringEvent: StringEvent) {
        message = stringEvent.msg
        switchRadio?.isChecked = false
        EventBus.getDefault().post(CharEvent(1))
    }

    /**
     * Sets an empty string rather than null; showMusePopup treats both alike through
     * isNullOrEmpty.
     */
    fun resetMessage() {
        message = ""
    }

    companion object {

        /**
         * Lives in the companion, so every instance shares it. The show methods and the report
         * popup's dismiss listener reset it to -1, and checking the change-talk switch does the
         * same.
         */
        var selectedPosition = -1
    }

    /**
     * talkId and turnId are only forwarded to the submit call, while delay is what loadReportList
     * receives and passes on to fetchTopicMessages as the topic list id.
     */
    fun showReportPopup(activity: Activity, parent: View, delay: Int, talkId: Int, turnId: Long, callBack: (String) -> Unit) {
        selectedPosition = -1

        val popView = LayoutInflater.from(activity).inflate(R.layout.view_popupwindow_chat_report, null)

        // Replaced, not mutated, when a load finishes; the next-button handler reads whichever
        // list is current at tap time.
        var msg: List<String> = emptyList()

        val reportAdapter = ChatReportAdapter()
        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL
        val rec = popView.findViewById<RecyclerView>(R.id.recyclerView)!!
        rec.layoutManager = manager
        rec.adapter = reportAdapter
        reportAdapter.submitList(msg)

        // Stays -1 until the adapter reports a selection; the next button treats -1 as no choice.
        var currentPosition = -1
        reportAdapter.setListener(object : ChatReportAdapter.ChatReportItemSwitchListener {
            override fun onItemSelected(position: Int) {
                currentPosition = position
            }
        })

        // 创建 PopupWindow
        val popupWindow = PopupWindow(
            popView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // Every dismissal, whichever handler triggers it, resets the shared selection.
        popupWindow.setOnDismissListener { selectedPosition = -1 }

        // 初始化视图
        popView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE

        // Closing reports an empty string before dismissing, so the caller can tell a cancel from
        // a chosen reason.
        popView.findViewById<ImageView>(R.id.closeIv)!!.singleClick(800L) {
            callBack("")
            popupWindow.dismiss()
        }

        popView.findViewById<Button>(R.id.nextBtn)!!.singleClick(800L) {
            val position = currentPosition
            // Example: with two reasons loaded and item 1 selected, msg[1] is submitted with
            // talkId and turnId; with nothing selected only the toast is shown and the popup stays
            // open.
            if (position == -1) {
                ToastUtils.showToast(activity, activity.getString(R.string.no_choice))
            } else {
                // The callback and dismiss run only when the submit returns true.
                submitReportAsync(msg[position], talkId, turnId) { ok ->
                    if (ok == true) {
                        // currentPosition is read again after the network round trip, so a
                        // selection changed while the submit was in flight changes what callBack
                        // receives.
                        callBack(msg[currentPosition])
                        popupWindow.dismiss()
                    }
                }
            }
        }

        // 显示 PopupWindow
        if (!activity.isFinishing) {
            // Showing a window for a finishing activity can fail with a bad window token; the
            // network check and load below still run either way.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        }

        // 检查网络并加载报告列表
        val errorView = popView.findViewById<TextView>(R.id.tv_error)!!
        // Retry handler: while still offline it stays visible; otherwise it hides itself and
        // repeats the initial load, which also hides the progress bar once data arrives.
        errorView.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                errorView.visibility = View.VISIBLE
            } else {
                errorView.visibility = View.GONE
                loadReportList(delay) { data ->
                    msg = data
                    reportAdapter.submitList(data)
                    popView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
                }
            }
        }
        // Offline: returns before any load starts, so the progress bar stays visible until a
        // retry succeeds.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            errorView.visibility = View.VISIBLE
            return
        }
        errorView.visibility = View.GONE

        // Same completion as the retry path: keep the list for the next button, show it, then hide
        // the progress bar.
        loadReportList(delay) { data ->
            msg = data
            reportAdapter.submitList(data)
            popView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
        }
    }

    /**
     * Each call creates its own MainScope, which nothing here cancels, so the callback runs
     * whenever RemoteApi answers, even after the popup is dismissed.
     */
    private fun loadReportList(talkId: Int, callBack: (List<String>) -> Unit) {
        MainScope().launch(Dispatchers.Main) {
            callBack(fetchTopicMessages(talkId))
        }
    }

    // 创建弹窗
    fun showChangeTalkPopup(activity: FragmentActivity, parent: View, msgId: Int, qs: String?, dtTilte: String?, callBack: (String, String) -> Unit) {
        // Two panes share this popup: the pager pane (viewPagerCl) with tabs loaded from the muse
        // list, and the edit pane (editContentCl). The finish, edit, close and next handlers
        // toggle between them, and currentAnswerTv carries the answer text across.
        selectedPosition = -1

        val binding = ViewPopupwindowChatChangeOneBinding.inflate(LayoutInflater.from(activity))
        val popView = binding.root
        val titleList = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()

        // `qs` is substituted by getString; String.format only passes the result through.
        binding.reportInfoDescTv.text = String.format(
            "%s", AppHolder.application.getString(R.string.chat_report_chat_change_title_desc, qs)
        )

        // 处理开关逻辑
        switchRadio = binding.switchIv
        // Only checking acts: it clears the shared selection and posts CharEvent(1). Unchecking
        // does nothing here, and onStringEvent unchecks it without a click.
        binding.switchIv.setOnClickListener {
            if (binding.switchIv.isChecked) {
                selectedPosition = -1
                EventBus.getDefault().post(CharEvent(1))
            }
        }

        // 编辑内容关闭按钮
        binding.editContentCloseIv.singleClick(800L) {
            // Leaving the edit pane this way keeps the typed text in editTextContent but does not
            // copy it into currentAnswerTv.
            binding.viewPagerCl.visibility = View.VISIBLE
            binding.editContentCl.visibility = View.GONE
        }

        // 提交按钮逻辑
        binding.finishBtn.singleClick(800L) {
            // 隐藏虚拟键盘
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.editTextContent.windowToken, 0)

            // 从 EditText 获取内容
            val editText = binding.editTextContent.text.toString().trim()

            // On the pager pane, finish either accepts (page index 3 or later with checked) or
            // opens the edit pane preloaded with the current answer.
            if (binding.viewPagerCl.visibility == View.VISIBLE) {
                // 当前界面是 ViewPager 界面
                if (binding.viewPager.currentItem >= 3 && checked) {
                    ToastUtils.showToast(activity, "提交成功")
                    // message takes the edit box text, which is whatever was last loaded or typed
                    // there, not currentAnswerTv.
                    message = editText
                    EventBus.getDefault().post(CharEvent(1))
                } else {
                    binding.editTextContent.setText(binding.currentAnswerTv.text.toString())
                    binding.viewPagerCl.visibility = View.GONE
                    binding.editContentCl.visibility = View.VISIBLE
                }
            } else {
                // 当前不在 ViewPager 界面，去掉换行符
                val editTextWithoutNewlines = editText.replace("\n", "")

                // 如果去掉换行符后内容为空，提示用户重新编辑
                if (editTextWithoutNewlines.isEmpty()) {
                    ToastUtils.showToast(activity, "请重新编辑内容")
                } else {
                    // 内容不为空，设置新的文本并启用提交按钮
                    binding.currentAnswerTv.text = editText
                    // A selected nextBtn marks the edited answer as ready; desc3Tv and the next
                    // handler clear it again.
                    binding.nextBtn.isSelected = true
                }
            }
        }

        // 编辑逻辑
        binding.desc3Tv.singleClick(800L) {
            // Opening the editor deselects nextBtn and seeds the edit box from the shown answer,
            // so edits start from it.
            binding.viewPagerCl.visibility = View.GONE
            binding.editContentCl.visibility = View.VISIBLE
            binding.nextBtn.isSelected = false
            binding.editTextContent.setText(binding.currentAnswerTv.text.toString())
        }

        // 初始化数据
        binding.currentAnswerTv.setText(dtTilte, TextView.BufferType.NORMAL)
        // This popup has no loading indicator: the bar is hidden at once and tabs appear when
        // launchDialogCallback delivers titles.
        binding.progressBar.visibility = View.GONE
        // Pages are created with mode argument 1 and msgId; pageData keeps the most recently
        // created page.
        var pageData = PopupWindowFragment.newInstance(0, "", 1, ArrayList<String>(), msgId)
        val supportFragmentManager = activity.supportFragmentManager
        val lifecycle = activity.lifecycle
        // Page count follows titleList, so the pager stays empty until a load fills the list and
        // calls notifyDataSetChanged.
        val adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int = titleList.size

            override fun createFragment(position: Int): Fragment {
                pageData = PopupWindowFragment.newInstance(position, titleList[position], 1, ArrayList<String>(), msgId)
                return pageData
            }
        }
        binding.viewPager.adapter = adapter
        val changeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages can differ in height while the popup wraps its content, so each page
                // change requests a new layout pass.
                binding.viewPager.requestLayout()
            }
        }
        binding.viewPager.registerOnPageChangeCallback(changeCallback)

        // The tab callback reads titleList by position; while attached, the mediator rebuilds tabs
        // when the adapter reports data changes.
        val mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val view1 = ViewCommonTabTitleLayoutBinding.inflate(LayoutInflater.from(activity))
            view1.tatTitleTv.text = titleList[position]
            tab.customView = view1.root
        }
        mediator.attach()

        val popupWindow = PopupWindow(
            popView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // 关闭按钮逻辑
        popView.findViewById<ImageView>(R.id.closeIv)?.singleClick(800L) {
            resetMessage()
            callBack("", "")
            // Detaching before dismissal removes the listeners the mediator put on the pager, tab
            // layout and adapter.
            mediator.detach()
            popupWindow.dismiss()
        }


        // 提交按钮逻辑
        popView.findViewById<Button>(R.id.nextBtn)?.singleClick(800L) {
            // While the edit pane shows non-blank text, next returns to the pager instead of
            // submitting. The edit box is overwritten with currentAnswerTv, so text not saved by
            // finish is lost.
            if (binding.viewPagerCl.visibility == View.GONE && binding.editTextContent.text.isNotBlank()) {
                binding.editTextContent.setText(binding.currentAnswerTv.text.toString()) // 设置编辑框的内容
                binding.viewPagerCl.visibility = View.VISIBLE
                binding.editContentCl.visibility = View.GONE
                binding.nextBtn.isSelected = false
                return@singleClick
            }
            // Submission needs page index 3 or later and checked; on page index 2, for example,
            // the toast is shown and the popup stays open.
            if (binding.viewPager.currentItem >= 3 && checked) {
                callBack(message.orEmpty(), binding.currentAnswerTv.text.toString())
                mediator.detach()
                popupWindow.dismiss()
            } else {
                ToastUtils.showToast(activity, "请确保正确编辑")
            }
        }


        if (!activity.isFinishing) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        }

        // Titles reload whether or not the network is back; only the error view's visibility
        // depends on the check.
        binding.tvError.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                binding.tvError.visibility = View.VISIBLE
            } else {
                binding.tvError.visibility = View.GONE
            }
            launchDialogCallback { data ->
                titleList.clear()
                titleList.addAll(data)
                adapter.notifyDataSetChanged()
            }
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            binding.tvError.visibility = View.VISIBLE // 显示无网络错误
            return
        }
        binding.tvError.visibility = View.GONE // 隐藏错误提示
        // Titles are replaced, not appended, so repeated loads leave one copy of each.
        launchDialogCallback { data ->
            titleList.clear()
            titleList.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Same pager setup as the change-talk popup but with mode argument 2; next steps through the
     * pages before it submits.
     */
    fun showMusePopup(activity: FragmentActivity, parent: View, msgId: Int, callBack: (String) -> Unit) {
        selectedPosition = -1

        val binding = ViewPopupwindowChatMuseListBinding.inflate(LayoutInflater.from(activity))
        val popView = binding.root
        val titleList = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()

        var pageData = PopupWindowFragment.newInstance(0, "", 2, ArrayList<String>(), msgId)
        val supportFragmentManager = activity.supportFragmentManager
        val lifecycle = activity.lifecycle
        val adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int = titleList.size

            override fun createFragment(position: Int): Fragment {
                pageData = PopupWindowFragment.newInstance(position, titleList[position], 2, ArrayList<String>(), msgId)
                return pageData
            }
        }
        binding.viewPager.adapter = adapter
        val changeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.viewPager.requestLayout()
            }
        }
        binding.viewPager.registerOnPageChangeCallback(changeCallback)

        val mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val view1 = ViewCommonTabTitleLayoutBinding.inflate(LayoutInflater.from(activity))
            view1.tatTitleTv.text = titleList[position]
            tab.customView = view1.root
        }
        mediator.attach()

        val popupWindow = PopupWindow(
            popView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // 关闭按钮逻辑
        popView.findViewById<ImageView>(R.id.closeIv)?.singleClick(800L) {
            resetMessage()
            callBack("")
            mediator.detach()
            popupWindow.dismiss()
        }

        popView.findViewById<Button>(R.id.nextBtn)?.singleClick(800L) {
            // With three titles, taps on pages 0 and 1 advance, and a tap on page 2 submits
            // message or shows the no-choice toast. With no titles, 0 + 1 < 0 is false, so it goes
            // straight to the message check.
            if (binding.viewPager.currentItem + 1 < titleList.size) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            } else if (message.isNullOrEmpty()) {
                ToastUtils.showToast(activity, activity.getString(R.string.no_choice))
            } else {
                callBack(message.orEmpty())
                mediator.detach()
                popupWindow.dismiss()
            }
        }

        if (!activity.isFinishing) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        }

        // Unlike the change-talk popup, this retry loads only when the network check passes.
        binding.tvError.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                binding.tvError.visibility = View.VISIBLE
            } else {
                binding.tvError.visibility = View.GONE
                launchDialogCallback { data ->
                    titleList.clear()
                    titleList.addAll(data)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            binding.tvError.visibility = View.VISIBLE
            return
        }
        binding.tvError.visibility = View.GONE
        launchDialogCallback { data ->
            titleList.clear()
            titleList.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Both tabbed popups take their titles from muse list 1, delivered on the main dispatcher.
     */
    private fun launchDialogCallback(callback: (ArrayList<String>) -> Unit) {
        MainScope().launch(Dispatchers.Main) {
            callback(getMuseMessages(1))
        }
    }

    /**
     * Callback form of the suspend overload below; the result may be null, which the report popup
     * treats like false.
     */
    private fun submitReportAsync(azWrite: String, topicIdWrite: Int, answerIdWrite: Long, function: (Boolean?) -> Unit) {
        MainScope().launch(Dispatchers.Main) {
            function(submitReportAsync(azWrite, topicIdWrite, answerIdWrite))
        }
    }

    /**
     * Suspends until RemoteApi calls back; a null list becomes empty, and each item contributes
     * its msg.
     */
    suspend fun fetchTopicMessages(v: Int): List<String> = suspendCoroutine { iz ->
        RemoteApi.getTopicList(v) { data -> iz.resume(data.orEmpty().map { it.msg }) }
    }

    /**
     * The list is filled inside the callback, so a null response resumes with an empty ArrayList.
     */
    private suspend fun getMuseMessages(v: Int): ArrayList<String> = suspendCoroutine { iz ->
        val data = ArrayList<String>()
        RemoteApi.getMuseList(v) { items ->
            data.addAll(items.orEmpty().map { it.msg })
            iz.resume(data)
        }
    }

    /**
     * BooleanResumer passes RemoteApi's Boolean? straight to the continuation.
     */
    private suspend fun submitReportAsync(azWrite: String, topicIdWrite: Int, answerIdWrite: Long): Boolean? = suspendCoroutine { iz ->
        RemoteApi.saveReportInfo(azWrite, topicIdWrite, answerIdWrite, BooleanResumer(iz))
    }

    /**
     * Loads topic list 2, then reports null for an empty result rather than an empty list;
     * otherwise it copies the strings into a new ArrayList.
     */
    inner class FetchTopicMessages(
        private val resultCallback: (ArrayList<String>?) -> Unit
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // async followed at once by await waits in place, so invoke returns only after
            // resultCallback has run.
            val result = scope.async {
                fetchTopicMessages(2)
            }.await()

            if (result.isNullOrEmpty()) {
                resultCallback(null)
                return
            }

            val strings = ArrayList<String>()
            for (x in result) {
                strings.add(x)
            }
            resultCallback(strings)
        }
    }

    inner class SubmitFeedbackHandler(
        private val resultCallback: (Boolean?) -> Unit,
        private val feedbackContent: String,
        private val humanId: Int,
        private val messageId: Long
    ) {
        /**
         * Suspends until the report submit finishes, then passes its Boolean? on unchanged, null
         * included.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            val result: Boolean? = scope.async {
                submitReportAsync(
                    feedbackContent,
                    humanId,
                    messageId
                )
            }.await()

            resultCallback(result)
        }
    }




    /**
     * Lets RemoteApi's plain callback resume a coroutine; a continuation may be resumed only once,
     * so it must be invoked once per suspension.
     */
    class BooleanResumer(
        private val continuation: Continuation<Boolean?>
    ) : (Boolean?) -> Unit {
        override fun invoke(result: Boolean?) {
            continuation.resume(result)
        }
    }

    class MuseMessageCollector(
        private val continuation: Continuation<List<String>>,
        private val collected: ArrayList<String>
    ) : (List<MuseList?>?) -> Unit {
        /**
         * Appends the msg of each non-null item to collected and resumes with that same list, but
         * only when result has at least one element; for null or empty input it does not resume.
         */
        override fun invoke(result: List<MuseList?>?) {
            if (!result.isNullOrEmpty()) {
                for (item in result) {
                    if (item != null) {
                        collected.add(item.msg)
                    }
                }
                continuation.resume(collected)
            }
        }
    }
}

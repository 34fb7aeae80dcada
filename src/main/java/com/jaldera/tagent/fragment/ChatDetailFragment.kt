/*
 * Runs the chat screen for one bot: it loads paged history into a list whose newest row sits at
 * index 0, sends text, image, prologue and recall messages, and places the replies. A send first
 * inserts a waiting placeholder at index 0 with the user's row below it. Four LiveData observers
 * on requestViewModel and the public onAnswer then fill, drop or add rows around that placeholder.
 * A long press opens the action menu, whose copy, multi-select, feedback and rollback items act on
 * selectedPosition. Multi-select mode is capped at 50 checked rows, which feed the memory and
 * share flows, and runAfterKeyboardHidden postpones menu and dialog actions until the soft
 * keyboard is down.
 */
package com.jaldera.tagent.fragment

import com.bumptech.glide.request.RequestOptions
import app.bootstrap.EventTracker
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.component.cornerstone.utils.dp2px
import com.component.network.entity.VoiceLinkEnd
import com.drake.brv.BindingAdapter
import com.drake.net.utils.runMain
import com.drake.softinput.setWindowSoftInput
import com.google.gson.JsonObject
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.jaldera.report.ChatPopWindowView
import com.jaldera.tagent.R
import com.jaldera.tagent.activity.ChatVoiceCallActivity
import com.jaldera.tagent.activity.CreateRecallActivity
import com.jaldera.tagent.activity.DreamCardListAct
import com.jaldera.tagent.activity.ImageBrowserAct
import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.QuestionId
import com.jaldera.tagent.bean.RecallEntity
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.FragmentChatBinding
import com.jaldera.tagent.databinding.ShareChatDetaliBinding
import com.jaldera.tagent.viewmodel.ChatModel
import com.jaldera.tagent.viewmodel.ChatRequestViewModel
import com.jaldera.vip.VipManager
import ui.share.ShareDialog
import util.DimenUtils
import java.io.File
import keyboard.KeyboardHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.image2.ImageItem
import app.recorder.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import picker.ImagePickerHelper
import popup.ListPopup
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SPUtils
import app.bootstrap.AnalyticsParams
import android.widget.Button
import android.widget.TextView
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.jaldera.net.FileUploader
import com.jaldera.tagent.view.BaseDialog
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import com.component.cornerstone.utils.lastClickTime
import com.jaldera.net.RemoteApi
import com.jaldera.tagent.databinding.ItemMsgRightBinding
import app.image.ImageLoader
import res.Placeholders
import com.drake.brv.utils.setup

/**
 * 聊天界面
 */
class ChatDetailFragment : EngineFragment<FragmentChatBinding>(R.layout.fragment_chat) {
    /**
     * Set only by addLocalMessages, so a prologue or recall sent with addLocalMessage = false does
     * not count; onDestroyView reports active_session only when this is true.
     */
    var hasSentMessage = false
    /**
     * Read from the "botBean" argument in initData; every tracking string builds "name:id" from
     * it, so a missing bot yields "null:null".
     */
    var bot: IntelligentPeopleBean? = null
    /**
     * Holds the entity returned by the voice call screen; the result callback in onCreate fills it
     * and adds a row to the list only when it is non-null.
     */
    var voiceLinkEnd: VoiceLinkEnd? = null
    /**
     * Created in initView and filled per long press by showActionMenu; its item-select listener,
     * set in bindClickListeners, acts on selectedPosition.
     */
    var popupWindow: ListPopup? = null
    /**
     * Read from arguments in initData; a value above 0 makes initData send a type 4 request at
     * once, and sendContent puts this id, not the message text, into latestContent.
     */
    private var recallId = 0
    /**
     * Lazily obtained from ViewModelProvider with this fragment as owner, so the first use
     * (refreshFreeCounts in onCreate) creates it and later calls share one instance.
     */
    private val requestViewModel by lazy { ViewModelProvider(this)[ChatRequestViewModel::class.java] }
    /**
     * Registered in onCreate and launched from the giveQuestionIv click; stays null until onCreate
     * has run.
     */
    private var voiceCallLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Built directly with the fragment object instead of through ViewModelProvider, so its state
     * lives as long as this fragment instance; it is handed to the layout binding in initView.
     */
    val chatModel = ChatModel()
    // 来源与进入页面的时间，用于停留时长
    var fromSource: String? = null
    /**
     * Captured when the fragment object is constructed, so the stay time in stayTimeParams counts
     * from construction, not from when the view is shown.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Delivered on the main thread, so list and adapter updates inside run directly without
     * runMain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(message: SimpleEvent) {
        // 用户开启梦境段落后，将返回段落Id， 如果已发该段落，则直接刷新列表该段落，
        // 否则存到列表，等发送成功后再次刷新该段落。
        if (message.type == SimpleEvent.TYPE1006 && message.data != null && message.data2 != null && message.data is Long) {
            if (message.data2 as Boolean) {
                // The event carries the opened dream paragraph id in data and the open flag in
                // data2; both casts rely on the type check made above.
                val openId = message.data as Long
                if (message.data2 as Boolean) {
                    // 如果列表中存在该段落，直接刷新
                    if (chatModel.dreamPosition > -1) {
                        // When dreamPosition points past the end of the list, this branch is
                        // skipped, and because dreamPosition is then not -1 the id is neither
                        // applied nor stored.
                        if (binding?.rv?.bindingAdapter?.modelCount!! > chatModel.dreamPosition) {
                            // The method returns after this check whether or not the ids match, so
                            // a stale dreamPosition with a different id leaves both the row and
                            // openedDreamIds unchanged.
                            if (binding?.rv?.bindingAdapter?.getModel<ChatInfo>(chatModel.dreamPosition)?.id == openId) {
                                binding?.rv?.bindingAdapter?.getModel<ChatInfo>(chatModel.dreamPosition)?.isOpenWhenDream = true
                                binding?.rv?.bindingAdapter?.notifyItemChanged(chatModel.dreamPosition)
                                // Resetting to -1 means a later event for another paragraph is
                                // stored in openedDreamIds instead of being matched against this
                                // position.
                                chatModel.dreamPosition = -1
                            }
                            return
                        }
                    }
                    // 如果不存在加到集合，并刷新列表
                    if (chatModel.dreamPosition == -1) {
                        // The whole list is redrawn since the position of a row with this id is
                        // not known here.
                        chatModel.openedDreamIds.add(openId)
                        binding?.rv?.bindingAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Also runs from refreshChat, so every step here must tolerate repeating: the argument read,
     * the onRefresh handler and a new recall send all run again.
     */
    override fun initData() {
        // Android 13 (API 33) added the typed getSerializable overload; older versions use the
        // untyped call, where a failed cast or a missing argument is caught and gives a null bot.
        bot = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable("botBean", IntelligentPeopleBean::class.java)
        } else {
            try {
                arguments?.getSerializable("botBean") as IntelligentPeopleBean
            } catch (e: Exception) {
                null
            }
        }
        // With no "recallId" argument the default 0 is used, and no recall request is made.
        recallId = arguments?.getInt("recallId", 0)!!
        binding?.tvTitle!!.text = bot?.name
        chatModel.botImage = bot?.imagePicture
        // The paging body (history and the prologue) is set up by initRefresh.
        initRefresh()
        // Triggers the onRefresh block installed just before, which loads the first history page;
        // installing it first keeps this refresh from running with no handler.
        binding?.page?.refresh()
        if (recallId > 0) {
            // Type 4 skips the login check and the VIP check in sendContent and adds no local row,
            // so only the request is sent.
            sendContent("recall", 4, false)
        }
    }

    override fun initView() {
        // Must be created before bindClickListeners, which dereferences popupWindow with !! to set
        // its item listener.
        popupWindow = ListPopup(requireActivity())
        binding?.setV(this)
        binding?.setM(chatModel)
        popupWindow!!.width = DimenUtils.dp2px(context, 300f)
        popupWindow!!.height = DimenUtils.dp2px(context, 68f)
        popupWindow!!.setBackColor(Color.parseColor("#333F66"))
        // 三星设备不设置软键盘适配
        val isSamsung = Build.MANUFACTURER.equals("Samsung", ignoreCase = true)
        // On other devices setWindowSoftInput keeps llInput above the keyboard without changing
        // padding; on Samsung devices the window keeps its default behavior.
        if (!isSamsung) {
            setWindowSoftInput(binding?.llInput, binding?.root, setPadding = false)
        }
        // 设置列表适配器
        setupRecyclerAdapter()
        // 绑定点击事件
        bindClickListeners()

        // The flag is written as true when closeWaring is tapped, so once dismissed the warning
        // stays hidden on later visits.
        if (SPUtils.getInstance().getBoolean("CloseChatWaring", false)) {
            binding?.waringRl!!.visibility = View.GONE
        } else {
            binding?.waringRl!!.visibility = View.VISIBLE
        }
        // The 50 matches the cap enforced in toggleChecked; the label starts at zero checked rows.
        binding?.seleItemNumTv!!.text = getString(R.string.select_chat_num) + "(0/50)"
    }

    /** 在 interval 毫秒内只响应一次点击 */
    private fun throttleClick(view: View, interval: Long, action: () -> Unit) {
        // Each wrapped view gets its own listener object and thus its own lastClickTime, so two
        // throttled views never block each other.
        view.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()
                // lastClickTime starts at 0, so the first tap always passes; the comparison is
                // strict. With interval 800, taps at t and t + 500 run the action once, and a tap
                // at t + 900 runs it again; a tap at exactly t + 800 is ignored.
                if (now - lastClickTime > interval) {
                    lastClickTime = now
                    action()
                }
            }
        })
    }

    /** 打开聊天图片预览页 */
    fun openImagePreview() {
        // chatModel.imagePath holds the locally picked picture until a send or clearSelectedImage
        // sets it to an empty string; only null skips the preview.
        val url = chatModel.imagePath
        if (url != null) {
            ImageBrowserAct.start(requireContext(), url)
        }
    }

    /** 清空列表并重新加载 */
    fun refreshChat() {
        // Clears the rows before initData runs so that the refresh triggered there starts from an
        // empty list and the prologue check can see zero items.
        binding?.rv!!.bindingAdapter.mutable?.clear()
        binding?.rv!!.bindingAdapter.notifyDataSetChanged()
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids double registration if onCreate runs again on the same instance; the
        // matching unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A safe cast here gives null instead of throwing when the argument is missing or of
        // another type, and the event then reports "null:null".
        val shownBot = arguments?.getSerializable("botBean") as? IntelligentPeopleBean
        EventTracker.trackWithFlush("interactive_show") { it.put("type", "${shownBot?.name}:${shownBot?.id}") }
        //语音通话页面响应
        voiceCallLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Android 13 (API 33) takes the typed getSerializableExtra; older versions use a
                // safe cast, which gives null on a type mismatch.
                voiceLinkEnd = if (Build.VERSION.SDK_INT >= 33) {
                    result.data?.getSerializableExtra("return_entity", VoiceLinkEnd::class.java)
                } else {
                    result.data?.getSerializableExtra("return_entity") as? VoiceLinkEnd
                }
                if (voiceLinkEnd != null) {
                    val list = ArrayList<ChatInfo>()
                    // The row carries only the returned sessionDuration with id -1 and is inserted
                    // at index 0, the newest slot, followed by a scroll to position 0 so it is
                    // visible.
                    list.add(ChatInfo("", System.currentTimeMillis(), 2, 10, id = -1L, sessionDuration = voiceLinkEnd!!.sessionDuration))
                    binding?.rv?.let { it.addModels(list, index = 0) }
                    binding?.rv?.scrollToPosition(0)
                    binding?.rv?.bindingAdapter?.notifyDataSetChanged()
                }
            }
        }

        // The Activity Result API requires registering launchers before the fragment is started,
        // which is why the launcher above is set up in onCreate; the free counts are fetched here
        // so hasFreeChat has data before the first send.
        requestViewModel.refreshFreeCounts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending requests are cancelled so their replies do not reach observers after the view is
        // gone.
        requestViewModel.cancelAllRequests()

        //注销EventBus
        EventBus.getDefault().unregister(this)

        // A session is reported only when the user sent at least one message from this screen.
        if (hasSentMessage) {
            EventTracker.track("active_session") { map -> bot?.name?.let { map.put("type", it) } }
        }
    }

    /** 多选模式下切换条目的选中状态，最多选 50 条 */
    fun toggleChecked(adapter: BindingAdapter, position: Int, info: ChatInfo) {
        // Taps outside multi-select mode do nothing here.
        if (!adapter.toggleMode) {
            return
        }
        val checked = info.checked
        // The cap only blocks checking new rows: with 50 rows checked, tapping an unchecked row
        // shows the limit toast, while tapping a checked row still unchecks it and brings the
        // count to 49.
        if (adapter.checkedCount >= 50 && !checked) {
            ToastUtils.showShort(getString(R.string.select_chat_num_max))
            return
        }
        // The adapter flips the check state; the row's checked field read above comes from the
        // model.
        adapter.setChecked(position, !checked)
    }

    /** 初始化适配器 */
    private fun setupRecyclerAdapter() {
        // The list holds two model types, ChatInfo rows and String rows, each resolved to its own
        // layout.
        binding?.rv!!.setup {
            val adapter = this
            addType<ChatInfo>(ChatItemLayoutProvider)
            addType<String> { R.layout.adapter_chat_task }
            // Each tap on a ChatInfo row goes through toggleChecked, which ignores it unless
            // multi-select mode is on; String rows are skipped by getModelOrNull.
            onClick {
                getModelOrNull<ChatInfo>()?.let { toggleChecked(adapter, modelPosition, it) }
            }
            onChecked(CheckChangedHandler(adapter, this@ChatDetailFragment))
            onToggle(VisibilityChangedHandler(adapter, this@ChatDetailFragment))
            onBind(MessageItemBinder(this@ChatDetailFragment, adapter))
        }
    }

    /** 初始化点击事件 */
    private fun bindClickListeners() {
        // These views share the onClick(View) method below, which finds the tapped view by
        // comparing it with each binding field in turn.
        binding?.page!!.setOnClickListener(this)
        binding?.selPicLL!!.setOnClickListener(this)
        binding?.restartLL!!.setOnClickListener(this)
        binding?.createMemoryTv!!.setOnClickListener(this)
        binding?.heartbeatIv!!.setOnClickListener(this)
        binding?.closeWaring!!.setOnClickListener(this)
        binding?.dreamLL!!.setOnClickListener(this)
        binding?.menuIv!!.setOnClickListener(this)
        binding?.giveQuestionIv!!.setOnClickListener(this)
        binding?.shareImageTv!!.setOnClickListener(this)
        // The system back button also calls this listener through callOnClick, so both share the
        // 800 ms throttle and both leave multi-select before closing the screen.
        throttleClick(binding?.ivBack!!, 800L) {
            // 多选模式下先退出多选，否则关闭页面
            val adapter = binding?.rv!!.bindingAdapter
            // toggle flips multi-select mode off when it is on, so the first back press only
            // leaves selection mode.
            if (adapter.toggleMode) {
                adapter.toggle()
            } else {
                requireActivity().finish()
            }
        }
        // The "inspiration" tag is stored in chatModel.imageTag with the picked image.
        throttleClick(binding?.inspirationIv!!, 800L) {
            pickPictures("inspiration")
        }
        // Returning false lets the list still receive the touch and scroll while focus and the
        // keyboard are dropped.
        binding?.rv!!.setOnTouchListener { view, _ ->
            view.clearFocus()
            KeyboardHelper.hideKeyboard(this)
            false
        }
        // The handler returns true only when a message is actually sent; otherwise the input
        // method keeps its default handling of the key.
        binding?.etMessage!!.setOnEditorActionListener { _, actionId, keyEvent ->
            var handled = false
            // actionId 为 4 是发送键，为 0 时是回车键
            if (actionId == 4 || actionId == 0 || (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // The click is tracked on every matching key event, before the 400 ms debounce
                // below is applied.
                EventTracker.track("interactive_dialogue_click") { it.put("type", "${bot?.name}:${bot?.id}") }
                // lastTapTime is a fragment field, so presses less than 400 ms apart count once,
                // such as the action and the Enter key event of one press.
                if (System.currentTimeMillis() - lastTapTime > 400L) {
                    lastTapTime = System.currentTimeMillis()
                    if (chatModel.isSendEnabled) {
                        val list = chatModel.sendList
                        val text = chatModel.imagePath
                        if (!text.isNullOrEmpty()) {
                            // For an image send, the local row shows the image path as a type 2
                            // message and keeps the typed text as its third argument; the request
                            // itself is made only after the upload gives a URL.
                            addLocalMessages(chatModel.imagePath!!, 2, list[0].messageContent)
                            // uploadFile hands the uploaded URL to the callback; an empty result
                            // removes the waiting placeholder through handleFirstAnswer.
                            uploadFile(File(chatModel.imagePath!!),
                                onStart = {},
                                onResult = SendTextCallback(this, list)
                            )

                            // 清空选中的照片，避免再使用相关数据
                            clearSelectedImage()
                        } else {
                            // Without a picked image, the first entry of sendList is sent as plain
                            // text, contentType 1.
                            sendContent(list[0].messageContent)
                        }
                        handled = true
                    } else if (chatModel.isThinking) {
                        ToastUtils.showShort(this.getString(R.string.thinking_about_it))
                    } else {
                        ToastUtils.showShort(this.getString(R.string.please_enter_content))
                    }
                }
            }
            handled
        }

        // Answers the restart request from showRestartDialog; on success the list is emptied and
        // reloaded from the first page, which lets the prologue be sent again if the reloaded
        // history is empty.
        requestViewModel.getBotResponseData().observe(this) { response ->
            if (pendingContentType != -1) {
                // Each of the four observers reports send_message_time only for the first reply
                // after a send and then sets pendingContentType back to -1. For a send at 1000 ms
                // and a first reply at 3500 ms, "2500" is reported once and the later replies
                // report nothing.
                EventTracker.track("send_message_time") { it.put("time", "${System.currentTimeMillis() - sessionStartTime}") }
                sessionStartTime = 0L
                pendingContentType = -1
            }
            if (isGone()) return@observe
            if (response != null) {
                ToastUtils.showShort(getString(R.string.restart_success))
                binding?.rv?.bindingAdapter?.mutable?.clear()
                binding?.rv?.bindingAdapter?.notifyDataSetChanged()
                binding?.page?.refresh()
            } else {
                ToastUtils.showShort(getString(R.string.restart_fail))
            }
        }

        // Gives the server id of the message just sent, to be stored on the local row.
        requestViewModel.getQuestionData().observe(this) { id: QuestionId? ->
            if (pendingContentType != -1) {
                EventTracker.track("send_message_time") { it.put("time", "${System.currentTimeMillis() - sessionStartTime}") }
                sessionStartTime = 0L
                pendingContentType = -1
            }
            if (isGone()) return@observe
            if (id != null) {
                // The local row and placeholder pair needs at least two rows: placeholder at index
                // 0, the sent message at index 1.
                if (binding?.rv?.bindingAdapter?.itemCount!! > 1) {
                    val first = binding?.rv?.bindingAdapter?.getModelOrNull<ChatInfo>(0)
                    if (first != null && first.contentType == -1) {
                        // 为刚发送的本地消息补上服务端消息id
                        val sent = binding?.rv?.bindingAdapter?.getModelOrNull<ChatInfo>(1)
                        // Only a row still holding the local id -1 is updated, so a row that
                        // already has a server id keeps it.
                        if (sent != null && sent.isSelf && sent.id == -1L) {
                            sent.id = id.currentMessageId
                        }
                    }
                }
            }
        }

        // A ChatInfo from the server is inserted below the waiting placeholder when one is at
        // index 0, or at the top when index 0 is the user's own row; in any other case, and on an
        // empty list, it is dropped.
        requestViewModel.getChatInfoData().observe(this) { response: ChatInfo? ->
            if (pendingContentType != -1) {
                EventTracker.track("send_message_time") { it.put("time", "${System.currentTimeMillis() - sessionStartTime}") }
                sessionStartTime = 0L
                pendingContentType = -1
            }
            if (isGone()) return@observe
            if (response != null) {
                if (binding?.rv?.bindingAdapter?.itemCount!! > 0) {
                    val first = binding?.rv?.bindingAdapter?.getModelOrNull<ChatInfo>(0)
                    // Inserting at index 1 keeps the placeholder at index 0, where onAnswer and
                    // handleFirstAnswer look for it.
                    if (first != null && first.contentType == -1) {
                        binding?.rv!!.addModels(listOf(response), index = 1)
                        binding?.rv!!.scrollToPosition(0)
                    } else if (first?.isSelf == true) {
                        binding?.rv!!.addModels(listOf(response), index = 0)
                        binding?.rv!!.scrollToPosition(0)
                    }
                }
            }
        }

        // A null answer removes the placeholder and shows the error; a non-null answer is added as
        // the newest row. Both paths end the waiting state.
        requestViewModel.getAnswerData().observe(this) { response: ChatInfo? ->
            if (pendingContentType != -1) {
                EventTracker.track("send_message_time") { it.put("time", "${System.currentTimeMillis() - sessionStartTime}") }
                sessionStartTime = 0L
                pendingContentType = -1
            }
            // Running inside the view lifecycle scope means this work is cancelled together with
            // the view.
            viewLifecycleOwner.lifecycleScope.launch {
                if (isGone()) return@launch
                if (response == null) {
                    handleFirstAnswer()
                } else {
                    binding?.rv?.let {
                        it.addModels(listOf(response), index = 0)
                        it.scrollToPosition(0)
                    }
                }
                chatModel.isWaiting = false
            }
        }

        // The listener updates the back arrow's selected state whenever that binding property of
        // chatModel changes.
        chatModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // 19 为返回按钮选中状态对应的绑定属性
                if (propertyId == 19) {
                    binding?.ivBack!!.isSelected = chatModel.backSelected == true
                }
            }
        })

        // 窗口选项点击事件
        popupWindow!!.setOnItemSelectListener { position: Int ->
            popupWindow!!.dismiss()
            // The positions match the order of the items built in showActionMenu: 0 copy, 1
            // multi-select, 2 feedback, 3 rollback; 2 and 3 exist only when that menu was opened
            // with showFeedback true.
            when (position) {
                0 -> { // 处理复制消息逻辑
                    // selectedPosition is set by showActionMenu and reset to -1 after every
                    // choice, so a stale choice does nothing here.
                    if (selectedPosition != -1) {
                        val message = binding?.rv!!.bindingAdapter.getModelOrNull<ChatInfo>(selectedPosition)
                        if (message != null) {
                            // The label and the text of the clip are both the message content.
                            val clipboard = requireContext().getSystemService("clipboard") as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText(message.messageContent, message.messageContent))
                            ToastUtils.showShort(this.getString(R.string.copy_success))
                        }
                    }
                }

                1 -> { // 处理多选消息获取逻辑
                    // Only turns multi-select on; choosing it again while it is already on does
                    // nothing.
                    if (!binding?.rv!!.bindingAdapter.toggleMode) {
                        binding?.rv!!.bindingAdapter.toggle()
                    }
                }

                2 -> { // 处理反馈消息获取逻辑
                    EventTracker.track("dialogue_feedback_click") { it.put("type", "${bot?.name}:${bot?.id}") }
                    // The network is checked first, so the report popup never opens offline.
                    if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                        val info = binding?.rv!!.bindingAdapter.getModelOrNull<ChatInfo>(selectedPosition)
                        if (info != null) {
                            val view = ChatPopWindowView()
                            // The report is tied to this bot and to the message id of the selected
                            // row; the completion lambda is empty.
                            view.showReportPopup(requireActivity(), binding?.root!!, 1, bot?.id!!, info.id) {
                            }
                        }
                    } else {
                        Toast.makeText(requireActivity(), R.string.net_work_unavailable, Toast.LENGTH_SHORT).show()
                    }
                }

                3 -> {
                    //处理回溯消息
                    val info = binding?.rv!!.bindingAdapter.getModelOrNull<ChatInfo>(selectedPosition)
                    // A position with no ChatInfo model, such as a String row, opens no dialog.
                    if (info != null) {
                        showReadDialog(info, selectedPosition)
                    }
                }

                else -> {}
            }
            // Runs after every branch, including unknown positions, so the next menu starts
            // without a selection.
            selectedPosition = -1 // 重置为默认值
        }

        // The bottom panel is hidden when the keyboard opens (height above 0); closing the
        // keyboard leaves it as it is.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) { height ->
            if (height > 0) {
                binding?.bottomLL!!.visibility = View.GONE
            }
        }

        // The callback is enabled from the start, so it takes over the system back press while
        // this fragment's activity is shown.
        requireActivity().onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Routes back through the ivBack listener so multi-select is left before the
                // screen closes.
                binding?.ivBack!!.callOnClick()
            }
        })
    }

    /**
     * Used as a guard in asynchronous callbacks: detached, being removed or with no activity all
     * count as gone.
     */
    fun isGone(): Boolean = isDetached || isRemoving || activity == null

    /** 回答失败时移除等待中的占位消息并提示 */
    fun handleFirstAnswer() {
        // On an empty list nothing happens, not even the toast; on a non-empty list the toast is
        // shown even when no placeholder is at index 0.
        if (binding?.rv!!.bindingAdapter.modelCount > 0) {
            val item = binding?.rv!!.bindingAdapter.getModelOrNull<ChatInfo>(0)
            // Only a non-self placeholder with contentType -1, as added by addLocalMessages, is
            // removed; real messages at index 0 stay.
            if (item != null && !item.isSelf && item.contentType == -1) {
                item.contentType = 1
                // Removing from the mutable list and notifying the single removal keeps the
                // adapter in step without redrawing the whole list.
                binding?.rv?.bindingAdapter?.mutable?.removeAt(0)
                binding?.rv?.bindingAdapter?.notifyItemRemoved(0)
            }
            runMain {
                ToastUtils.showShort(getString(R.string.answer_error2))
            }
        }
    }

    /**
     * Empty strings, not null, are written, so openImagePreview still receives a path while the
     * send path sees an empty one.
     */
    fun clearSelectedImage() {
        chatModel.imagePath = ""
        chatModel.imageTag = ""
    }

    fun pickPictures(tag: String) {
        // A picture cannot be picked while a reply is pending.
        if (chatModel.isThinking) {
            ToastUtils.showShort(getString(R.string.thinking_about_it))
            return
        }
        binding?.bottomLL!!.visibility = View.GONE
        // Only the first picked item is used.
        ImagePickerHelper.selectImage(requireActivity(), object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result != null && result.size > 0) {
                    // The compressed file is preferred; realPath is the fallback when compression
                    // gave no path.
                    var path = result[0]?.compressPath
                    if (TextUtils.isEmpty(path)) {
                        path = result[0]?.realPath
                    }
                    // When neither path is available, the previous selection is cleared on the
                    // main thread so no stale image gets sent.
                    if (TextUtils.isEmpty(path)) {
                        runMain { clearSelectedImage() }
                        return
                    }
                    // The stored path and tag are used by the next send from the editor action.
                    chatModel.imagePath = path
                    chatModel.imageTag = tag
                }
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * contentType picks the request: 1 text, 2 image, 3 prologue and 4 recall; addLocalMessage
     * decides whether the user's row and the placeholder are inserted first.
     */
    fun sendContent(message: String, contentType: Int = 1, addLocalMessage: Boolean = true, localImagePath: String = "") {
        // Types 3 and 4 skip the login check; for types 1 and 2, sending stops here when
        // ensureLoggedIn returns true.
        if (contentType != 3 && contentType != 4 && requestViewModel.ensureLoggedIn(activity)) {
            return
        }
        // Only text sends (type 1) are gated: when no free chat is left and VipManager reports
        // that VIP is needed, the VIP page opens after the keyboard is down and nothing is sent.
        if (contentType == 1 && !requestViewModel.hasFreeChat() && VipManager.needVip(requireContext())) {
            runAfterKeyboardHidden {
                VipManager.openVipPage(requireActivity(), "chat")
            }
            return
        }
        // Callers that already inserted their own rows, or send without a visible user row, pass
        // false.
        if (addLocalMessage) {
            addLocalMessages(message, contentType, null)
        }
        val contentJson = JsonObject()
        contentJson.addProperty("contentType", contentType)
        // Default role sent as the string "1"; types 3 and 4 replace it below, because adding a
        // property under an existing name in a Gson JsonObject replaces the earlier value.
        contentJson.addProperty("latestContentRole", "1")
        contentJson.addProperty("humanId", bot?.id)
        // The start time and type are read by the observers, which report the elapsed time for the
        // first reply and then reset both.
        sessionStartTime = System.currentTimeMillis()
        pendingContentType = contentType
        when (contentType) {
            1 -> {
                contentJson.addProperty("latestContent", message)
                requestViewModel.startAnswerPolling(contentJson)
            }

            2 -> {
                // The same URL goes into both image fields; mixedUserContent is added only when
                // there is accompanying text.
                contentJson.addProperty("imgUrl", localImagePath)
                contentJson.addProperty("latestContentMediaUrl", localImagePath)
                if (!TextUtils.isEmpty(message)) {
                    contentJson.addProperty("mixedUserContent", message)
                }
                // Image messages go to startChatPolling, while the other three types go to
                // startAnswerPolling.
                requestViewModel.startChatPolling(contentJson)
            }

            3 -> {
                contentJson.addProperty("latestContent", message)
                // This replaces the string role "1" with the number 2.
                contentJson.addProperty("latestContentRole", 2)
                requestViewModel.startAnswerPolling(contentJson)
            }

            4 -> {
                // The recall id replaces the message text, so for type 4 the message argument is
                // not sent at all.
                contentJson.addProperty("latestContent", recallId)
                contentJson.addProperty("latestContentRole", 3)
                requestViewModel.startAnswerPolling(contentJson)
            }
        }
    }

    override fun onClick(v: View?) {
        // Tapping the page area only closes the keyboard.
        if (v == binding?.page) {
            KeyboardHelper.hideKeyboard(this) // 隐藏键盘
        } else if (v == binding?.menuIv) {
            // Toggles the bottom panel after the keyboard is down, so the panel and the keyboard
            // are not shown together.
            runAfterKeyboardHidden {
                if (binding?.bottomLL != null && binding?.bottomLL?.visibility == View.GONE) {
                    binding?.bottomLL?.visibility = View.VISIBLE
                } else {
                    binding?.bottomLL?.visibility = View.GONE
                }
            }

        } else if (v == binding?.giveQuestionIv) {
            runAfterKeyboardHidden {
                EventTracker.track("interactive_phone_click") { it.put("type", "${bot?.name}:${bot?.id}") }
                // VIP is checked before the network; the call screen starts through
                // voiceCallLauncher so its result reaches the callback registered in onCreate.
                if (VipManager.needVip(requireContext())) {
                    VipManager.openVipPage(requireActivity(), "call")
                } else if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    val intent = Intent(activity, ChatVoiceCallActivity::class.java)
                    intent.putExtra("botBean", bot)
                    voiceCallLauncher?.launch(intent)
                } else {
                    Toast.makeText(requireActivity(), R.string.net_work_unavailable, Toast.LENGTH_SHORT).show()
                }
            }
        } else if (v == binding?.selPicLL) {
            EventTracker.track("interactive_picture_click") { map -> map.put("type", "${bot?.name}:${bot?.id}") }

            // VipManager decides whether the image entry opens, and passes the tag that
            // pickPictures stores with the picture.
            VipManager.showImageEntry(this.requireActivity()) {
                pickPictures(it)
            }
        } else if (v == binding?.closeWaring) {
            // Persists the dismissal, which initView reads on later visits.
            SPUtils.getInstance().put("CloseChatWaring", true)
            binding?.waringRl!!.visibility = View.GONE
        } else if (v == binding?.dreamLL) {
            DreamCardListAct.start(requireContext(), bot?.id)
            EventTracker.track("Chat_Menu_DreamClick")
        } else if (v == binding?.heartbeatIv) {
            // The tips dialog is shown only after the keyboard is down.
            runAfterKeyboardHidden {
                showHeartbeatTips()
            }
        } else if (v == binding?.restartLL) {
            // The restart dialog opens only when a bot was loaded.
            runAfterKeyboardHidden {
                bot?.let {
                    EventTracker.track("interactive_restart_click") { map -> map.put("type", "${bot?.name}:${bot?.id}") }
                    showRestartDialog(it)
                }
            }
        } else if (v == binding?.createMemoryTv) {
            EventTracker.track("memories_create_click") { map ->
                map.put("type", "${bot?.name}:${bot?.id}")
            }
            // The checked rows come from multi-select mode; with none checked a toast is shown and
            // nothing else happens.
            val list = binding?.rv!!.bindingAdapter.getCheckedModels<ChatInfo>()
            if (list.isNullOrEmpty()) {
                ToastUtils.showShort(getString(R.string.please_select_record))
                return
            }
            // The rows are sorted by messageTime in ascending order, oldest first, before they are
            // handed to the memory screen.
            val sortedList = list.sortedBy { it.messageTime }
            CreateRecallActivity.start(requireContext(), bot, arrayListOf(RecallEntity(chatInfoList = sortedList)))
            // Clicking back afterwards leaves multi-select mode, as the back listener toggles it
            // off first.
            binding?.ivBack!!.callOnClick()

        } else if (v == binding?.shareImageTv) {
            EventTracker.track("share_chat_click") { map ->
                map.put("type", "${bot?.name}:${bot?.id}")
            }
            // The rows are copied into a new list so the temporary visibility change below can be
            // undone on the same objects when the dialog closes.
            val list = binding?.rv!!.bindingAdapter.getCheckedModels<ChatInfo>()
            val chatList = ArrayList<ChatInfo>()
            chatList.addAll(list)
            // visibility is set false on each shared row while the share dialog is open and set
            // back to true on dismiss.
            for (i in 0 until chatList.size) {
                chatList[i].visibility = false
            }
            if (chatList.isEmpty()) {
                ToastUtils.showShort(getString(R.string.please_select_record))
                return
            }

            // 按时间正序排序
            val dataList = chatList.sortedBy { it.messageTime }.toMutableList()

            // Inside this branch, binding names the inflated share layout and hides the fragment's
            // binding field.
            val binding: ShareChatDetaliBinding = ShareChatDetaliBinding.inflate(
                LayoutInflater.from(requireContext())
            )
            binding.tvName.text = bot?.name
            // A 100 dp corner radius rounds the avatar into a circle for any avatar of up to 200
            // dp.
            val options = RequestOptions().transform(RoundedCorners(100f.dp2px()))
            Glide.with(requireContext()).load(bot?.icon).apply(options).into(binding.ivAvatar)
            binding.rlChat.setLayoutManager(
                LinearLayoutManager(
                    requireActivity(),
                    RecyclerView.VERTICAL,
                    false
                )
            )
            // The share list has its own adapter, choosing a layout per row from isSelf, with an
            // empty onBind.
            binding.rlChat.setup {
                addType<ChatInfo> {
                    if ((this as ChatInfo).isSelf) R.layout.item_chat_self else R.layout.item_chat_other
                }
                onBind { }
            }.addModels(dataList, false)
            // The share dialog receives the inflated layout as its content view.
            val shareDialog = ShareDialog(requireContext())
            shareDialog.setShareContent(binding.getRoot())

            shareDialog.show()
            // Setting the listener right after show still catches every later dismissal, which
            // restores visibility on the shared rows.
            shareDialog.setOnDismissListener {
                for (i in 0 until chatList.size) {
                    chatList[i].visibility = true
                }
            }
        }
    }

    /**
     * 软键盘收起后再执行操作；Fragment 已脱离 Activity 时不执行
     */
    fun runAfterKeyboardHidden(action: () -> Unit) {
        // A fragment that is gone runs nothing, neither now nor later.
        if (isGone()) return

        // etMessage's top edge in screen pixels is compared with the screen height: it sits near
        // the bottom only when nothing pushes the input up.
        val location = IntArray(2)
        binding?.etMessage?.getLocationOnScreen(location)
        val viewY = location[1]

        // The action runs at once only when the keyboard is hidden and the input is within 300 px
        // of the screen bottom. With a 2400 px screen, an input at y = 2200 gives 200 and runs
        // now; at y = 1400 it gives 1000, so the keyboard is hidden and the action waits. A
        // missing etMessage leaves y = 0, which also waits.
        if (!KeyboardUtils.isSoftInputVisible(requireActivity()) && ScreenUtils.getScreenHeight() - viewY <= 300) {
            action.invoke()
        } else {
            KeyboardHelper.hideKeyboard(this)
            // The 180 ms delay gives the keyboard time to close, and invokeIfAttached checks again
            // that the fragment is still attached before running the action.
            binding?.root?.postDelayed({ invokeIfAttached(action) }, 180L)
        }
    }

    private fun invokeIfAttached(action: () -> Unit) {
        if (!isGone()) {
            action.invoke()
        }
    }

    /**
     * Builds the long-press menu: copy and multi-select always, plus feedback and rollback when
     * showFeedback is true. Each ImageItem id matches its list index, which the item listener in
     * bindClickListeners relies on.
     */
    fun showActionMenu(showFeedback: Boolean, v: View, position: Int) {
        runAfterKeyboardHidden {
            // The width is 150 dp for the two-item menu and is widened to 300 dp below when four
            // items are shown.
            popupWindow!!.width = DimenUtils.dp2px(context, 150f)
            val list = ArrayList<ImageItem>()
            val bean1 = ImageItem(0)
            bean1.setText(requireActivity().resources.getString(R.string.copy))
            bean1.setBitmap(BitmapFactory.decodeResource(requireActivity().resources, R.drawable.input_pop_copy))
            list.add(bean1)

            val bean3 = ImageItem(1)
            bean3.setText(requireActivity().resources.getString(R.string.multiple_choice))
            bean3.setBitmap(BitmapFactory.decodeResource(requireActivity().resources, R.drawable.pop_item_multiple_choice))
            list.add(bean3)

            if (showFeedback) {
                popupWindow!!.width = DimenUtils.dp2px(context, 300f)
                val bean5 = ImageItem(2)
                bean5.setText(requireActivity().resources.getString(R.string.feedback))
                bean5.setBitmap(BitmapFactory.decodeResource(requireActivity().resources, R.drawable.pop_item_feedback))
                list.add(bean5)

                val bean6 = ImageItem(3)
                bean6.setText(requireActivity().resources.getString(R.string.backtracking))
                bean6.setBitmap(BitmapFactory.decodeResource(requireActivity().resources, R.drawable.pop_item_backtracking))
                list.add(bean6)
            }
            popupWindow?.setData(list)
            // The menu is not shown while llShared is visible.
            if (binding?.llShared!!.visibility != View.VISIBLE) {
                popupWindow!!.showAsDropDown(binding?.page, v)
            }
        }

        // Set right away, not inside the delayed block, so the position is already stored when the
        // menu appears, even if the keyboard delay applies.
        selectedPosition = position
    }

    /**
     * onStart runs on the main thread, while the upload call itself is made from an IO coroutine.
     */
    fun uploadFile(file: File, onStart: () -> Unit, onResult: (String) -> Unit) {
        // A new CoroutineScope is created for each call, so the upload is not tied to the
        // fragment's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                onStart.invoke()
            }
            // onStart runs before the upload begins. The uploader's result may be null or empty:
            // then the waiting row is dropped with the answer error.
            FileUploader.instance.upload(file) { if (TextUtils.isEmpty(it)) handleFirstAnswer() else onResult(it) }
        }
    }

    /**
     * Inserts two rows at index 0: the waiting placeholder (contentType -1) first, then the user's
     * message with local id -1 at index 1. The answer and question observers, onAnswer and
     * handleFirstAnswer all rely on this order.
     */
    fun addLocalMessages(message: String, contentType: Int, localImagePath: String? = null) {
        // 添加本地消息到列表
        val newData = listOf(
            ChatInfo("", System.currentTimeMillis(), 2, -1),
            ChatInfo(
                message,
                System.currentTimeMillis(),
                1,
                contentType,
                id = -1L,
                mixedUserContent = localImagePath
            )
        )
        // Both rows are added in a single call so the placeholder ends up above the user's
        // message.
        binding?.rv?.let {
            it.addModels(newData, index = 0)
        }

        // The list scrolls back to position 0 so the newly inserted pair is in view.
        binding?.rv?.scrollToPosition(0)
        binding?.rv?.bindingAdapter?.notifyDataSetChanged()
        // 状态变化，等待回复
        chatModel.isWaiting = true
        // Marks this screen as used, which makes onDestroyView report active_session.
        hasSentMessage = true
    }

    /**
     * Shared debounce time for the editor action; the 400 ms check compares against it.
     */
    var lastTapTime: Long = 0
    // 发送消息的时间
    var sessionStartTime: Long = 0
    // 发送消息的类型，用于第一个请求回来时上报耗时
    private var pendingContentType = -1

    /**
     * Set by showActionMenu and read by the popup item listener, which resets it to -1 after every
     * choice.
     */
    private var selectedPosition = -1 // 当前选中的位置

    /**
     * Installs the page's load handler, run on refresh and on each load of an older page; index is
     * the page number kept by the refresh layout.
     */
    fun initRefresh() {
        binding?.page?.onRefresh {
            lifecycleScope.launch {
                // Without a bot, or with a bot id of 0 or less, nothing loads and the page stays
                // in its loading state.
                if (bot != null) {
                    if (bot?.id!! > 0) {
                        chatModel.getChatHistory(bot?.id!!, index) { list ->
                            if (isGone()) return@getChatHistory
                            // A full page (page size at least pageSize) means older history may
                            // remain. For example, with pageSize 20, a page of 20 allows another
                            // load and a page of 12 ends it.
                            addData(list) { (list?.size ?: 0) >= chatModel.pageSize }
                            // Checked after addData, so the prologue is sent only when the list is
                            // still empty after the load.
                            if (binding?.rv?.bindingAdapter?.itemCount == 0) {
                                // 没有历史消息时展示开场白
                                if (!TextUtils.isEmpty(bot?.prologue)) {
                                    // The prologue goes as contentType 3 without a local row, so
                                    // it needs no login and never hits the VIP gate.
                                    sendContent(bot?.prologue!!, 3, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Places a finished answer by its contentType: type 4 is added at the top, type 3 reloads the
     * page, an empty message removes the placeholder with an error, and any other answer fills the
     * waiting placeholder in place.
     */
    fun onAnswer(answerInfo: ChatInfo?) {
        // The work runs in the fragment's lifecycle scope, so list changes happen on the main
        // thread.
        lifecycleScope.launch {
            if (answerInfo != null) {
                if (answerInfo.contentType == 4) {
                    binding?.rv!!.addModels(listOf(answerInfo), index = 0)
                    binding?.rv!!.scrollToPosition(0)
                } else if (answerInfo.contentType == 3) {
                    // A type 3 answer reloads history from the first page instead of inserting the
                    // row.
                    binding?.page?.refresh()
                } else if (TextUtils.isEmpty(answerInfo.messageContent)) {
                    handleFirstAnswer()
                } else {
                    // If the list is not empty but index 0 holds no placeholder, the answer is not
                    // added.
                    if (binding?.rv!!.bindingAdapter.modelCount > 0) {
                        // 用回答内容填充等待中的占位消息
                        val first = binding?.rv!!.bindingAdapter.getModelOrNull<ChatInfo>(0)
                        // Filling the placeholder in place keeps the row at index 0 and turns it
                        // into a normal message with the server id.
                        if (first != null && !first.isSelf && first.contentType == -1) {
                            first.contentType = 1
                            first.messageContent = answerInfo.messageContent
                            first.id = answerInfo.id
                            binding?.rv!!.bindingAdapter.notifyItemChanged(0)
                        }
                    } else {
                        // On an empty list the answer is added as the only row.
                        binding?.rv!!.addModels(listOf(answerInfo), index = 0)
                        binding?.rv!!.scrollToPosition(0)
                    }
                }
            } else {
                handleFirstAnswer()
            }
            // Loading and polling end after every answer, including the error paths above.
            chatModel.setLoading(false)
            requestViewModel.cancelPolling()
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
     * sortedBy is stable, so rows with equal messageTime keep their original order; the result is
     * ascending, oldest first.
     */
    fun sortByTime(list: List<ChatInfo>): List<ChatInfo> = list.sortedBy { it.messageTime }

    /**
     * Newest first, the same order as the chat list, where index 0 holds the newest row.
     */
    fun sortByTimeDescending(list: List<ChatInfo>): List<ChatInfo> =
        list.sortedByDescending { it.messageTime }


    /**
     * A dialog with only the confirm button wired; it just closes the dialog.
     */
    fun showHeartbeatTips() {
        object : BaseDialog(requireContext()) {
            override fun getHorizontalPadding(): Int = DimenUtils.dp2px(context, 30.0f)

            override fun createContentView(): View {
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null)
                view.findViewById<TextView>(R.id.dialog_content)!!.text = getString(R.string.heartbeat_tips)
                view.findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener { dismiss() }
                return view
            }
        }.show()
    }

    /**
     * Asks before restarting the chat; the result arrives through the getBotResponseData observer,
     * which clears and reloads the list or shows a failure toast.
     */
    fun showRestartDialog(bean: IntelligentPeopleBean) {
        object : BaseDialog(requireContext()) {
            override fun getHorizontalPadding(): Int = DimenUtils.dp2px(context, 52.0f)

            override fun createContentView(): View {
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button_red, null)
                view.findViewById<TextView>(R.id.dialog_content)!!.text = getString(R.string.restart_human)
                view.findViewById<TextView>(R.id.dialog_title)!!.text = getString(R.string.restart_dialog)
                view.findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener {
                    dismiss()
                    // The dialog is dismissed before the request is made, so a slow request does
                    // not leave it open.
                    requestViewModel.fetchBotResponse(bean.id)
                }
                view.findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener { dismiss() }
                return view
            }
        }.show()
    }

    /**
     * Registers a ChatInfo layout by isSelf and an onBind that hides llChangeAnswer on left rows
     * and loads the image on right rows.
     */
    private fun setupItems(adapter: BindingAdapter) {
        adapter.addType<ChatInfo> { if (isSelf) R.layout.item_msg_right else R.layout.item_msg_left }
        adapter.onBind {
            val info = getModel<ChatInfo>()
            // The bound view type is the layout id returned by the type function above.
            when (itemViewType) {
                R.layout.item_msg_left -> {
                    findView<LinearLayout>(R.id.llChangeAnswer).visibility = View.GONE
                }

                R.layout.item_msg_right -> {
                    val binding = getBinding<ItemMsgRightBinding>()
                    // Only image messages with content are loaded, with a 12 corner radius and the
                    // default placeholder.
                    if (info.contentType == 2 && !TextUtils.isEmpty(info.messageContent)) {
                        ImageLoader.instance.loadRounded(requireContext(), info.messageContent, binding.imgMsgIv, 12f, Placeholders.DEFAULT)
                    }
                }
            }
        }
    }

    /**
     * Back handling tied to chatModel.backSelected: when the arrow and the flag are both selected,
     * it leaves multi-select instead of closing the screen.
     */
    private fun setBackClick(ivBack: ImageView, interval: Long) {
        ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within the interval; checkable views are never throttled
            if (currentTimeMillis - ivBack.lastClickTime > interval || ivBack is Checkable) {
                // The time is stored on the view itself, so the interval counts per view.
                ivBack.lastClickTime = currentTimeMillis
                // Both the view's selected state and chatModel.backSelected must be set; otherwise
                // the activity closes.
                if (ivBack.isSelected && chatModel.backSelected == true) {
                    binding?.rv!!.bindingAdapter.toggle()
                    chatModel.backSelected = false
                    // Checks are cleared only when toggle has actually turned multi-select off.
                    if (!binding?.rv!!.bindingAdapter.toggleMode) {
                        binding?.rv!!.bindingAdapter.checkedAll(false)
                    }
                } else {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * The inspiration button opens the muse popup for the bot and sends the chosen text as a
     * normal message.
     */
    private fun setInspirationClick(ivInspiration: ImageView, interval: Long) {
        ivInspiration.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within the interval; checkable views are never throttled
            if (currentTimeMillis - ivInspiration.lastClickTime > interval || ivInspiration is Checkable) {
                // Same per-view throttle as setBackClick: repeated taps within the interval are
                // ignored.
                ivInspiration.lastClickTime = currentTimeMillis
                runAfterKeyboardHidden {
                    EventTracker.track("interactive_inspiration_click") {
                        it.put("type", "${bot?.name}:${bot?.id}")
                    }
                    val adapter = binding?.rv!!.bindingAdapter
                    // With an empty list, nothing happens after the click is tracked.
                    val info = adapter.getModelOrNull<ChatInfo>(0)
                    if (info != null) {
                        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                            val view = ChatPopWindowView()
                            // The popup gets the bot id and returns the chosen content; empty
                            // content is ignored.
                            view.showMusePopup(requireActivity(), binding?.root!!, bot!!.id) { content ->
                                if (TextUtils.isEmpty(content)) {
                                    return@showMusePopup
                                }
                                // A pending reply blocks sending; otherwise the content goes out
                                // as type 1, which still passes the login and VIP checks in
                                // sendContent.
                                if (chatModel.isThinking) {
                                    ToastUtils.showShort(getString(R.string.thinking_about_it))
                                } else {
                                    sendContent(content)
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
     * The type value is "name:id". Without bot it becomes "null:null".
     */
    fun trackWithType(event: String) {
        // Sends the event with a single "type" entry.
        EventTracker.track(event) {
            it.put("type", "${bot?.name}:${bot?.id}")
        }
    }

    /**
     * Called with the feedback source; an empty source reports nothing and shows no toast.
     */
    val onFeedbackSubmitted: (String?) -> Unit = { source ->
        if (!TextUtils.isEmpty(source)) {
            EventTracker.track("dialogue_send_feedback") {
                it.put("type", "${bot?.name}:${bot?.id}")
                it.put("from_source", source)
            }
            runMain {
                ToastUtils.showShort(getString(R.string.feedback_success))
            }
        }
    }

    /**
     * Posts the file error toast to the main thread, so it can be called from any thread.
     */
    fun showFileSelectError() {
        runMain {
            ToastUtils.showShort(getString(R.string.file_error_sele))
        }
    }

    /**
     * Confirms a rollback to the chosen message and, on server success, removes the newer rows
     * above it.
     */
    private fun showReadDialog(chatInfo: ChatInfo?, readPosition: Int) {
        object : BaseDialog(requireContext()) {
            override fun getHorizontalPadding(): Int {
                return DimenUtils.dp2px(context, 52f)
            }

            override fun createContentView(): View {
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button_red, null)
                view.findViewById<TextView>(R.id.dialog_content)!!.text = getString(R.string.read_chatinfo)
                view.findViewById<TextView>(R.id.dialog_title)!!.text = getString(R.string.confirm_action)
                view.findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener {
                    dismiss()
                    // Uses the chosen message's server id; the result is ignored once the fragment
                    // is gone.
                    RemoteApi.checkMessage(chatInfo!!.id) { success ->
                        if (isGone()) {
                            // Leaving early here means no toast and no list change happen after
                            // the fragment is gone.
                            return@checkMessage
                        }
                        runMain {
                            // Only a true result counts as success; false and null both show the
                            // error toast.
                            if (success == true) {
                                ToastUtils.showShort(getString(R.string.reading_success))
                                try {
                                    // Drop the messages before the read position from the list
                                    if (binding?.rv?.bindingAdapter?.mutable?.size!! > readPosition) {
                                        // subList(0, readPosition).clear() removes the
                                        // readPosition newest rows. With readPosition 3 and 10
                                        // rows, indices 0 to 2 go, the chosen message moves to
                                        // index 0 and 7 rows remain.
                                        binding?.rv?.bindingAdapter?.mutable?.subList(0, readPosition)?.clear()
                                        binding?.rv?.bindingAdapter?.notifyDataSetChanged()
                                    }
                                } catch (e: Exception) {
                                    // A failure while trimming the list is caught and printed,
                                    // leaving the list as it was.
                                    e.printStackTrace()
                                }
                            } else {
                                ToastUtils.showShort(getString(R.string.reading_error))
                            }
                        }
                    }
                }
                view.findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener {
                    dismiss()
                }
                return view
            }
        }.show()
    }
}

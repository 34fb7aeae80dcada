/*
 * Shows one recall's details: title, description, creator, the linked human with avatar, a like
 * counter and a read-only chat transcript. Callers launch it through start (serialized entity plus
 * list position) or startById. setupViews resolves a recall id, loadRecallDetail fetches the
 * entity from RemoteApi, and then setupChatList registers the item layouts before
 * bindRecallDetails fills the list and view model. Liking updates the shared recallEntity and the
 * like views in place, and onDestroy posts the entity on EventBus so the caller can refresh its
 * row.
 */
package com.jaldera.tagent.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.utils.dismiss2Safety
import com.component.cornerstone.utils.lastClickTime
import com.component.cornerstone.utils.show2Safety
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.jaldera.net.RemoteApi
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.RecallEntity
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActRecallDetailBinding
import com.jaldera.tagent.databinding.ItemMsgLeftBinding
import com.jaldera.tagent.databinding.ItemMsgRightBinding
import com.jaldera.tagent.view.LoadingDialog
import com.jaldera.tagent.viewmodel.CreateRecallModel
import app.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import com.drake.brv.utils.addModels
import com.drake.brv.utils.setup
import kotlin.math.max

class RecallDetailActivity : BaseActivity<ActRecallDetailBinding>() {

    /**
     * Shared state. It is set from the intent, replaced by the fetched result, changed by
     * sendLikeRequest, read when binding chat rows and by openChat, and posted from onDestroy.
     */
    private var recallEntity: RecallEntity? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * The id sent to the server. When it is null or empty, loadRecallDetail finishes the activity
     * instead of loading.
     */
    private var recallId: String? = null

    lateinit var viewModel: CreateRecallModel
    /**
     * Built at most once by openChat. Left-hand chat rows prefer its icon over the recall's
     * humanIcon.
     */
    var intelligentPeople: IntelligentPeopleBean? = null
        private set

    /** Position of this recall in the calling list, or -1 when none was passed. */
    val listPosition: Int by lazy {
        intent.getIntExtra(LIST_POSITION, -1)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActRecallDetailBinding {
        return ActRecallDetailBinding.inflate(inflater)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardMode(18)
            .init()
    }


    override fun setupViews(binding: ActRecallDetailBinding, savedInstanceState: Bundle?) {

        initImmersionBar()
        viewModel = CreateRecallModel()
        binding.m1 = viewModel
        binding.lifecycleOwner = this

        recallId = intent.getStringExtra(RECALL_ID)
        // API 33+ uses the typed overload. Older versions cast, so a missing or wrong-typed extra
        // throws in the cast and is turned into null.
        recallEntity = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(RECALL_BEAN, RecallEntity::class.java)
        } else {
            try {
                intent.getSerializableExtra(RECALL_BEAN) as RecallEntity
            } catch (e: Exception) {
                null
            }
        }

        // Both branches refetch, so a passed entity only supplies the id and the screen always
        // shows server data. For example, an entity with recallId 42 gives recallId "42".
        if (recallEntity == null) {
            loadRecallDetail()
        } else {
            recallId = recallEntity?.recallId.toString()
            loadRecallDetail()
        }

        binding.rlError.setOnClickListener {
        }
        binding.errorHead.ivBackIc.setOnClickListener {
            finish()
        }
    }

    fun loadRecallDetail() {
        if (recallId.isNullOrEmpty()) {
            finish()
            return
        }
        // Stops before any dialog is shown when isBindingInvalid reports true.
        if (isBindingInvalid()) return

        val loading = LoadingDialog(this)
        loading.show2Safety()
        loadingDialog = loading

        val body = JsonObject()
        body.addProperty("id",recallId)
        RemoteApi.getRecallEntity(body) {

            // The check repeats inside the callback, so a response that arrives after the binding
            // becomes invalid touches no views and leaves the dialog showing.
            if (isBindingInvalid()) return@getRecallEntity

            runOnUiThread {
                loadingDialog?.dismiss2Safety()
            }

            // A null result shows the error layout. The dialog dismissal has already been queued
            // above.
            if (it == null) {
                binding.rlError.visibility = View.VISIBLE
                return@getRecallEntity
            }

            recallEntity = it
            // Fall back to the entity id when no recall id is set
            if(recallEntity?.recallId!! <= 0){
                recallEntity?.recallId = recallEntity?.id!!
            }

            // Item types are registered first, so the models that bindRecallDetails adds can be
            // matched to a layout.
            setupChatList()
            bindRecallDetails()
        }
    }

    private fun bindRecallDetails() {

        binding.recyclerView.addModels(recallEntity?.chatInfoList)
        viewModel.title = recallEntity?.title ?:""
        viewModel.desc = recallEntity?.desc ?: ""
        viewModel.humanName = recallEntity?.humanName ?: ""
        viewModel.createUser = recallEntity?.createUser ?: ""
        Glide.with(this).load(recallEntity?.humanIcon).circleCrop().into(binding.humanAvatarIv)

        // Negative counts are clamped for display: a likeCount of -3 shows "0".
        binding.numLickTv.text = max(0, recallEntity?.likeCount!!).toString()

        // The enabled state doubles as the "not liked yet" flag that sendLikeRequest reads. A
        // likeStatus of 1 disables the icon.
        binding.likeNumIv.isEnabled = recallEntity?.likeStatus != 1

        binding.humanAvatarIv.setOnThrottledClickListener {
            recallEntity?.let { BotCenterAct.startById(this@RecallDetailActivity, it.humanId) }
        }
        binding.humanNameTv.setOnThrottledClickListener {
            recallEntity?.let { BotCenterAct.startById(this@RecallDetailActivity, it.humanId) }
        }
        binding.userAvatarIv.setOnThrottledClickListener {
            HeHumanListAct.start(this@RecallDetailActivity, viewModel.userId)
        }
        binding.userNameTv.setOnThrottledClickListener {
            HeHumanListAct.start(this@RecallDetailActivity, viewModel.userId)
        }
        binding.deleBt.setOnThrottledClickListener {
        }

        // Opens LoginActivity with a callback. Only onCancel does anything, and it opens the chat.
        binding.submitButton.setOnClickListener {
            LoginActivity.start(this@RecallDetailActivity, object : DialogCallback {
                override fun onCancel() {
                    openChat()
                }

                override fun onConfirm() {

                }
            })
        }


        binding.titleBackIv.setOnClickListener {
            finish()
        }

        binding.likeLl.setOnThrottledClickListener {
            sendLikeRequest()
        }
    }


    /**
     * Sends action 1 while the icon is enabled (not liked) and action 2 otherwise. On a true
     * result it updates the count, icon and likeStatus locally without refetching. For example,
     * liking at 5 shows 6, and unliking at 0 stores -1 but shows "0".
     */
    private fun sendLikeRequest() {

        val isLike = binding.likeNumIv.isEnabled
        val body = JsonObject()
        body.addProperty("recallId", recallEntity?.recallId)
        body.addProperty("action", if(isLike) 1 else 2)

        RemoteApi.getBooleanStatus(body) {
            if (isBindingInvalid()) return@getBooleanStatus

            if (it == true) {
                if (isLike) {
                    recallEntity?.apply {
                        likeCount += 1
                    }
                    binding.numLickTv.text = recallEntity?.likeCount.toString()
                    binding.likeNumIv.isEnabled = false
                    recallEntity?.likeStatus = 1
                } else {

                    recallEntity?.apply {
                        likeCount -= 1
                    }

                    binding.numLickTv.text = max(0, recallEntity?.likeCount!!).toString()
                    binding.likeNumIv.isEnabled = true
                    recallEntity?.likeStatus = 0
                }
            } else {
                // A false or null result only shows a toast, leaving the count and icon unchanged.
                runOnUiThread {
                    ToastUtils.showShort(getString(R.string.failed_to_like))
                }
            }
        }
    }

    /**
     * The chat bean is built only when intelligentPeople is still null. If humanName, humanIcon or
     * humanImagePicture is null, the !! throws and the exception is caught and printed, so no chat
     * opens. recallId must be non-null when the chat starts.
     */
    fun openChat() {
        if (intelligentPeople == null) {
            recallEntity?.let {
                try {
                    intelligentPeople = IntelligentPeopleBean(
                        id = it.humanId,
                        name = it.humanName!!,
                        icon = it.humanIcon!!,
                        imagePicture = it.humanImagePicture!!
                    )
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
        intelligentPeople?.let {
            ChatActivity.start(this, it, recallEntity?.recallId!!)
        }
    }

    fun setupChatList() {

        binding.recyclerView.setup {
            // Messages whose isSelf is true use the right-hand layout, and all others use the
            // left-hand one. onBind switches on that layout id.
            addType<ChatInfo> { if (isSelf) R.layout.item_msg_right else R.layout.item_msg_left }
            onBind {
                val model = getModel<ChatInfo>()
                when (itemViewType) {
                    R.layout.item_msg_left -> {
                        // Avatar precedence: intelligentPeople's icon, then the recall's
                        // humanIcon. If both are empty, the model's existing avatar is kept.
                        if (intelligentPeople != null && !TextUtils.isEmpty(intelligentPeople?.icon)) {
                            model.avatar = intelligentPeople?.icon.toString()
                        } else {
                            if (!TextUtils.isEmpty(recallEntity?.humanIcon)) {
                                model.avatar = recallEntity?.humanIcon.toString()
                            }
                        }

                        val binding = getBinding<ItemMsgLeftBinding>()

                        // Any contentType other than -1 hides the change-answer row and makes the
                        // avatar open the human's page. With -1, both stay as the layout defines
                        // them.
                        if (model.contentType != -1) {
                            findView<LinearLayout>(R.id.llChangeAnswer).visibility = View.GONE

                            binding.ivAvatar.setOnThrottledClickListener {
                                recallEntity?.let { BotCenterAct.startById(this@RecallDetailActivity, it.humanId) }
                            }
                        }
                    }
                    R.layout.item_msg_right -> {
                        val binding = getBinding<ItemMsgRightBinding>()

                        // A message counts as an image when messageType or contentType is 2 and
                        // the content is non-empty. The content is then loaded as the image source
                        // with 12f rounding, and tapping it opens the image browser.
                        if ((model.messageType == 2 || model.contentType == 2) && !TextUtils.isEmpty(
                                model.messageContent
                            )
                        ) {
                            ImageLoader.instance.loadRounded(this@RecallDetailActivity,model.messageContent,binding.imgMsgIv,12f)

                            binding.imgMsgIv.setOnThrottledClickListener {
                                ImageBrowserAct.start(this@RecallDetailActivity, model.messageContent)
                            }
                        }

                        binding.ivAvatar.setOnThrottledClickListener {
                            HeHumanListAct.start(this@RecallDetailActivity, viewModel.userId)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only screens opened with a list position report back. The event carries TYPE1005, that
        // position and the current entity, including any like changes.
        if (listPosition >= 0) {
            EventBus.getDefault().post(SimpleEvent(SimpleEvent.TYPE1005, listPosition, recallEntity))
        }
    }

    companion object Launcher {

        private const val RECALL_BEAN = "recallBean"
        private const val RECALL_ID = "recallId"
        private const val LIST_POSITION = "onListPosition"

        fun start(context: Context, recallEntity: RecallEntity?,position:Int?) {
            val intent = Intent(context, RecallDetailActivity::class.java)
            intent.putExtra(RECALL_BEAN, recallEntity)
            intent.putExtra(LIST_POSITION, position)
            context.startActivity(intent)
        }

        /**
         * Passes no entity or position, so listPosition stays -1 and nothing is posted on destroy.
         */
        fun startById(context: Context, recallId: String?) {
            val intent = Intent(context, RecallDetailActivity::class.java)
            intent.putExtra(RECALL_ID, recallId)
            context.startActivity(intent)
        }
    }
}

/**
 * Sets a click listener that ignores clicks arriving within [interval] ms of the last accepted one;
 * [Checkable] views are never throttled.
 */
private inline fun <T : View> T.setOnThrottledClickListener(
    interval: Long = 800L,
    crossinline block: (T) -> Unit
) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // lastClickTime is read and written through the imported cornerstone property. With the
        // default 800 ms, clicks at 1000 and 1900 are accepted, while one at 1500 is dropped
        // because 500 is not greater than 800.
        if (currentTimeMillis - lastClickTime > interval || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

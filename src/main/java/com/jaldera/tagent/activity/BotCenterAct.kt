/*
 * Shows the detail screen for one agent. It reads a bot id and an optional serialized bean from
 * the launching intent, builds a two-tab pager, then fetches the agent detail on an IO coroutine
 * and fills the header on the main thread. The tabs and other EventBus subscribers stay in step
 * through SimpleEvent: TYPE1002 goes out when a tab is picked, and TYPE1003 comes in to select a
 * tab. agentBean is shared state: it starts as the intent's bean and is replaced only by a
 * successful fetch, and click handlers read it at click time and return early while it is null.
 */
package com.jaldera.tagent.activity

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import app.bootstrap.EventTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import com.bumptech.glide.request.target.Target
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.utils.dismiss2Safety
import com.component.cornerstone.utils.dp2px
import com.component.cornerstone.utils.lastClickTime
import com.component.cornerstone.utils.show2Safety
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.jaldera.net.ApiClient
import com.jaldera.tagent.R
import com.jaldera.tagent.adapter.BotCenterPageAdapter
import com.jaldera.tagent.bean.AgentEvent
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActBotCenterBinding
import com.jaldera.tagent.databinding.DialogShareDotDetailBinding
import com.jaldera.tagent.view.LoadingDialog
import com.bumptech.glide.load.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.engine.GlideException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resource.ResUtils
import retrofit2.HttpException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ui.share.ShareDialog

class BotCenterAct : BaseActivity<ActBotCenterBinding>() {
    lateinit var pageAdapter: BotCenterPageAdapter
    /**
     * Filled from the "botId" extra, which falls back to -1 when absent. It is sent as the "id"
     * request field and handed to the pager adapter as a string, so a missing extra becomes "-1".
     */
    var botId: Int? = -1
    private var progressDialog: LoadingDialog? = null
    /**
     * Starts as the intent bean, which may be null, and is replaced in loadAgentDetail only when
     * the response has code 0 and non-null data.
     */
    var agentBean: IntelligentPeopleBean? = null

    private lateinit var tabSelectedListener: TabLayout.OnTabSelectedListener
    /**
     * Created on the first play tap and reused for later taps; released in onDestroy.
     */
    var player: MediaPlayer? = null

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardMode(18)
            .init()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActBotCenterBinding {
        return ActBotCenterBinding.inflate(inflater)
    }

    override fun setupViews(binding: ActBotCenterBinding, savedInstanceState: Bundle?) {
        // ✅ 初始化 Intent 参数
        botId = intent.getIntExtra("botId", -1)
        // On API 33 and above the typed lookup returns null for a missing extra. On older
        // versions, casting a missing extra to the non-null type throws, so the catch turns that
        // case into null as well.
        agentBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("botBean",IntelligentPeopleBean::class.java)
        }else{
            try {
                intent.getSerializableExtra("botBean") as IntelligentPeopleBean
            }catch (e:Exception){
                null
            }
        }
        // The label reads "null:null" when no bean was passed, because the string template prints
        // null fields as text.
        EventTracker.trackWithFlush("agentdetails_show"){
            it.put("type","${agentBean?.name}:${agentBean?.id}")
        }
        binding.relationRL.setOnClickListener {
            //显示好感度和亲密度提示
            IntimacyTipsDialog(this).apply {
                show()
            }
        }
        // The adapter has to exist before loadAgentDetail runs, because bindAgentHeader calls
        // pageAdapter.updateBot.
        pageAdapter = BotCenterPageAdapter(supportFragmentManager)
        binding.homeViewpage.adapter = pageAdapter
        pageAdapter.loadBot(botId.toString(), agentBean)

        // ✅ 初始化 TabLayout
        binding.homeTopTablayout.addTab(
            binding.homeTopTablayout.newTab().setText(ResUtils.getString(R.string.app_about))
        )
        // The About tab is at index 0 and Memories at index 1. onTabSelected below relies on this
        // order when it maps a tab to a pager page.
        binding.homeTopTablayout.addTab(
            binding.homeTopTablayout.newTab().setText(ResUtils.getString(R.string.app_memories))
        )

        // ✅ 设置 Tab 切换监听器
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            // The tab is matched by its label text rather than its position. The chosen page index
            // is then posted as TYPE1002, so other subscribers can follow the switch.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.text == ResUtils.getString(R.string.app_about)) {
                    binding.homeViewpage.currentItem = 0
                    EventBus.getDefault().post(SimpleEvent(SimpleEvent.TYPE1002, 0))
                } else if (tab.text == ResUtils.getString(R.string.app_memories)) {
                    binding.homeViewpage.currentItem = 1
                    EventBus.getDefault().post(SimpleEvent(SimpleEvent.TYPE1002, 1))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        }
        // The listener is attached only after both tabs exist. The first addTab auto-selects its
        // tab, and at that point no listener is registered, so startup posts no TYPE1002.
        binding.homeTopTablayout.addOnTabSelectedListener(tabSelectedListener)

        // ✅ 绑定事件监听
        bindClickListeners()
        // Registration is required for eventBus and onEvent to receive anything; onDestroy undoes
        // it.
        EventBus.getDefault().register(this)

        // ✅ 加载智能人详情
        loadAgentDetail()
    }

    private fun bindClickListeners() {
        // 返回按钮点击事件
        binding.ivBack.setOnClickListener {
            finish()
        }
        // 分享按钮点击事件
        binding.ivShard.setOnClickListener {
            // Sharing does nothing until a bean is available, whether it came from the intent or
            // from the fetch.
            agentBean ?: return@setOnClickListener
            EventTracker.track("share_agent_click"){ it.put("type","${agentBean?.name}:${agentBean?.id}") }
            val shareDialog = ShareDialog(this)
            val shareDotDetailBinding = DialogShareDotDetailBinding.inflate(LayoutInflater.from(this))
            shareDotDetailBinding.agentNameTv.text = agentBean?.name ?: ""
            shareDotDetailBinding.tvContent.text = agentBean?.description ?: ""
            shareDotDetailBinding.talkDescTv.text = agentBean?.prologue?:""
            val options: RequestOptions =
                RequestOptions().transform(RoundedCorners(100f.dp2px()))
            // 加载头像
            Glide.with(this)
                .load(agentBean?.icon)
                .apply(options)
                .into(shareDotDetailBinding.ivAvatar)

            // Gender 0 shows the girl icon and 1 the boy icon; any other value, including null,
            // shows a transparent colour.
            when(agentBean?.gender){
                0->{
                    shareDotDetailBinding.sexIv.setImageResource(R.mipmap.main_gril)
                }
                1->{
                    shareDotDetailBinding.sexIv.setImageResource(R.mipmap.main_boy)
                }
                else->{
                    shareDotDetailBinding.sexIv.setImageResource(R.color.main_transparent)
                }
            }
            shareDotDetailBinding.hasMuchTalkIdTv.text = "ID:${agentBean?.id}"
            shareDialog.setShareContent(shareDotDetailBinding.root)
            shareDialog.show()
        }
        // This enlarges the back button's hit area. On ACTION_DOWN, the touch point in this
        // layout's coordinates is compared with ivBack's position plus twice its size. For
        // example, with ivBack at x=16 and width 24, any tap with x below 64 that also meets the y
        // test fires back. Returning false leaves the event free for other handlers.
        binding.flSink2Back.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val x = event.x
                    val y = event.y

                    if (x < binding.ivBack.x + binding.ivBack.width * 2 && y < binding.ivBack.y + binding.ivBack.height * 2) {
                        binding.ivBack.callOnClick()
                    }
                }
                return false
            }
        })

        // Same enlarged hit area as above, applied to the share button.
        binding.flSink2Share.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val x = event.x
                    val y = event.y

                    if (x < binding.ivShard.x + binding.ivShard.width * 2 && y < binding.ivShard.y + binding.ivShard.height * 2) {
                        binding.ivShard.callOnClick()
                    }
                }
                return false
            }
        })

        // 开始对话按钮点击事件
        binding.startChatTv.setOnClickListener {
            // 跳转到对话界面
            agentBean ?: return@setOnClickListener
            ChatActivity.start(this, agentBean!!)
        }

        // 设置按钮点击事件
        binding.settingLl.setOnClickListener {
            agentBean ?: return@setOnClickListener
            val intent = Intent(this, CreateAgentPreShowActivity::class.java)
            // The settings screen gets the current bean together with isCreated=false.
            intent.putExtra(CommitPictureInfoActivity.KEY_BOT_BEAN, agentBean)
            intent.putExtra("isCreated", false) // 设置参数
            startActivity(intent)
        }

        binding.errorHead.ivBackIc.setOnClickListener {
            finish()
        }
        // Attaching any click listener makes the error overlay clickable, so taps on it do not
        // reach the views underneath.
        binding.rlError.setOnClickListener {

        }
    }

    /**
     * Handles TYPE1003, whose data is a tab position; only 0 and 1 are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: SimpleEvent) {
        if (event.type == SimpleEvent.TYPE1003){
            event.data?.let {
                val pos = it as Int
                if (pos > 1){
                    return
                }
                if (pos < 0){
                    return
                }
                // The listener is detached around selectTab so the programmatic selection neither
                // posts a TYPE1002 echo nor moves the pager from here.
                binding.homeTopTablayout.removeOnTabSelectedListener(tabSelectedListener)
                binding.homeTopTablayout.selectTab(binding.homeTopTablayout.getTabAt(pos))
                binding.homeTopTablayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }
    }

    /**
     * startById passes only the id, so agentBean stays null until the fetch succeeds.
     * startWithBean also passes the bean, so tracking, sharing and the pager adapter have it
     * before the fetch returns.
     */
    companion object Launcher {

        fun startById(context: Context, botId: Int) {
            val intent = Intent(context, BotCenterAct::class.java)
            intent.putExtra("botId", botId)
            context.startActivity(intent)
        }

        fun startWithBean(context: Context, bean: IntelligentPeopleBean) {
            val intent = Intent(context, BotCenterAct::class.java)
            intent.putExtra("botId", bean.id)
            intent.putExtra("botBean", bean)
            context.startActivity(intent)
        }
    }


    /**
     * Cleanup covers the loading dialog, the EventBus registration and the audio player, pausing
     * it before release when it is still playing.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss2Safety()
        EventBus.getDefault().unregister(this)
        if (player?.isPlaying == true) {
            player?.pause()
        }
        player?.release()
    }

    /**
     * Closes this screen when an agent-creation event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AgentEvent) {
        if (event.state == AgentEvent.CREATE_AEGENT) {
            finish()
        }
    }

    /**
     * Called only from loadAgentDetail after a successful fetch, so every view here reflects the
     * server copy of the bean.
     */
    private fun bindAgentHeader() {
        agentBean ?: return
        // 设置智能人名称
        binding.headerLl.agentNameTv.text = agentBean?.name
        // 设置对话说明文字
        binding.headerLl.talkDescTv.text = agentBean?.prologue
        // 设置ID
        binding.headerLl.hasMuchTalkIdTv.text = "ID:${agentBean?.id}"

        // 设置创作者用户名
        binding.headerLl.createAgentAuthorNameTv.text =  Html.fromHtml("<font color='#B3FFFFFF'>${getString(R.string.create_emily)}</font> <font color='#99DDFF'>${TextUtils.htmlEncode(agentBean?.createUser.toString())}</font>")

        // 加载头像
        Glide.with(this)
            .load(agentBean?.icon)
            .apply(RequestOptions().override(120f.dp2px(), 120f.dp2px()))
            .into(binding.headerLl.ivAvatar)

        // 加载背景图
        binding.progressBar.visibility = View.VISIBLE // 显示进度条
        // The progress bar is shown before the load and hidden in both callbacks. Returning false
        // from each callback lets Glide still put the image or the error drawable into mainHeadBg.
        Glide.with(this)
            .load(agentBean?.imagePicture)
            .placeholder(R.drawable.shape_bot_detial_head)
            .error(R.drawable.ps_ic_placeholder)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.visibility = View.GONE // 隐藏进度条
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.visibility = View.GONE // 隐藏进度条
                    return false
                }
            })
            .into(binding.mainHeadBg)

        // 设置性别图标
        val boyDrawable = getDrawable(R.mipmap.main_boy)?.apply {
            // setCompoundDrawables uses each drawable's bounds as they are, so the bounds must be
            // set here or the icon would not be sized to 16dp.
            val defaultSize = 16f.dp2px() // 根据需求调整大小
            setBounds(0, 0, defaultSize, defaultSize)
        }

        val grilDrawable = getDrawable(R.mipmap.main_gril)?.apply {
            val defaultSize = 16f.dp2px() // 根据需求调整大小
            setBounds(0, 0, defaultSize, defaultSize)
        }

        // The gender icon goes in the third slot, which is the right side of the name text.
        binding.headerLl.agentNameTv.setCompoundDrawables(
            /* left = */ null,
            /* top = */ null, when (agentBean?.gender) {
                0 -> {
                    grilDrawable
                }

                1 -> {
                    boyDrawable
                }

                else -> {
                    null
                }
            },
            /* bottom = */ null
        )

        // Passes the fetched description and bean to the pager adapter with index argument 0.
        pageAdapter.updateBot(0, agentBean?.description, agentBean)

        // 播放语音按钮点击事件
        binding.headerLl.playIv.setOnClickListener {
            // The tap is ignored when there is no prologue audio. Otherwise playAudio either
            // starts playback or, if audio is already playing, pauses it.
            if (TextUtils.isEmpty(agentBean?.prologueAudio)) {
                return@setOnClickListener
            }
            playAudio(agentBean?.prologueAudio ?: return@setOnClickListener)
        }
        initHeaderExtras()
        // 设置创作者点击事件
        binding.headerLl.createAgentAuthorNameTv.setOnClickListener {
            // createUser is passed as is and may be null.
            HeHumanListAct.start(this, agentBean?.createUser)
        }

        // 设置复制ID点击事件
        binding.headerLl.copyTalkIdIv.setOnClickListener {
            agentBean ?: return@setOnClickListener
            val clipboardManager =
                this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip =
                ClipData.newPlainText("${agentBean?.id}", "${agentBean?.id}")
            clipboardManager.setPrimaryClip(clip)
            ToastUtils.showShort(getString(R.string.copy_success))
        }

        // 设置头像点击事件
        val ivAvatar = binding.headerLl.ivAvatar
        ivAvatar.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // This debounces taps through lastClickTime, which is stored per view. For example,
            // taps at 1000 ms and then 1500 ms differ by 500, which is not more than 800, so the
            // second tap is ignored. A view that is Checkable skips the check.
            if (currentTimeMillis - ivAvatar.lastClickTime > 800 || ivAvatar is Checkable) {
                ivAvatar.lastClickTime = currentTimeMillis
                agentBean?.icon?.also {
                    ImageBrowserAct.start(this, it)
                }

            }
        }


        // Either count shows as "null" when the bean field is null.
        binding.headerLl.usedNumTv.text =
            "${agentBean?.linkVisits} ${getString(R.string.have_talked)}"
        binding.intimacyLevelTv.text = "${agentBean?.intimacy}"


        // Only the owner of the agent sees the settings entry.
        if (agentBean?.owner == true) {
            binding.settingLl.visibility = View.VISIBLE
        } else {
            binding.settingLl.visibility = View.GONE
        }

        //有示例音频才显示播放引导
        if (TextUtils.isEmpty(agentBean?.prologueAudio)) {
            binding.headerLl.audioPlayRl.visibility = View.GONE
        } else {
            binding.headerLl.audioPlayRl.visibility = View.VISIBLE
            // When the request-source extra is 1, a hint is shown for 2 seconds. The extra
            // defaults to 0, which shows no hint.
            val i = intent.getIntExtra(CommitPictureInfoActivity.KEY_REQUEST_SOURCE, 0)
            if (i == 1) {
                binding.headerLl.tvVideoLongTime.visibility = View.VISIBLE
                // 延迟消失逻辑
                binding.headerLl.tvVideoLongTime.postDelayed({
                    // 检查 Activity 是否已经被销毁
                    if (!isBindingInvalid() && !isDestroyed) {
                        // The delayed runnable can run after the screen is destroyed, which is why
                        // the guard above is needed before touching the view.
                        binding.headerLl.tvVideoLongTime.visibility = View.GONE
                    }
                }, 2000) // 2 秒延迟

            }
        }
    }

    fun initHeaderExtras() {

    }

    /**
     * 加载智能人详情
     */
    private fun loadAgentDetail() {
        // The binding check runs before the dialog is created or shown.
        if (isBindingInvalid()) {
            return
        }
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
        }
        progressDialog.show2Safety()

        // This scope is created fresh here and is not tied to the activity lifecycle. The response
        // can therefore arrive after the screen is gone, which is why isBindingInvalid is checked
        // again on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = ApiClient.apiService
                val param = JsonObject()
                param.addProperty("id", botId)
                val response = apiService.getHumanDetail(param)

                withContext(Dispatchers.Main) {

                    if (isBindingInvalid()) {
                        return@withContext
                    }

                    progressDialog?.dismiss2Safety()

                    // Null data and any non-zero code both show the error overlay and leave
                    // agentBean unchanged. Only code 0 replaces agentBean and binds the header.
                    if (response.data == null) {
                        binding.rlError.visibility = View.VISIBLE
                        return@withContext
                    }
                    if (response?.code == 0) {
                        agentBean =
                            response?.data as IntelligentPeopleBean?
                        bindAgentHeader()

                    } else {
                        binding.rlError.visibility = View.VISIBLE
                        return@withContext
                    }


                }


            } catch (e: HttpException) {

                // This block runs on the IO dispatcher, so UI work is posted with runOnUiThread.
                // An HTTP error also shows a toast; any other failure shows only the error
                // overlay.
                runOnUiThread {
                    progressDialog?.dismiss2Safety()
                    ToastUtils.showShort(R.string.content_fail)
                    binding.rlError.visibility = View.VISIBLE
                }

            } catch (throwable: Throwable) {
                runOnUiThread {
                    progressDialog?.dismiss2Safety()
                    binding.rlError.visibility = View.VISIBLE
                }
            }
        }


    }

    /**
     * Works as a toggle. The first call creates the player. A call while audio is playing pauses
     * it, restores the idle icons and returns. Any other call restarts the given URL from the
     * beginning.
     */
    private fun playAudio(audioUrl: String) {

        if (player == null) {
            player = MediaPlayer()
        } else if (player?.isPlaying == true) {
            player?.pause()
            requireBinding().headerLl.playIv.stopAnim()
            requireBinding().headerLl.playIv.setLoading(false)
            requireBinding().headerLl.playAnima.visibility = View.GONE
            requireBinding().headerLl.playDefault.visibility = View.VISIBLE
            return
        }

        requireBinding().headerLl.playIv.setLoading(true)
        // setDataSource is accepted only in MediaPlayer's idle state, so reset is needed after an
        // earlier prepare, pause or completion.
        player?.reset()
        player?.setDataSource(audioUrl)
        player?.prepareAsync()

        // Playback starts only once asynchronous preparation finishes; the icon's loading state is
        // switched to the animation at that point.
        player?.setOnPreparedListener {
            // Handle prepared state
            requireBinding().headerLl.playIv.startAnim()
            requireBinding().headerLl.playIv.setLoading(false)
            player?.start()
            requireBinding().headerLl.playAnima.visibility = View.VISIBLE
            requireBinding().headerLl.playDefault.visibility = View.GONE
            // Start playback immediately
        }

        // On completion the idle icons are restored, and the player is kept for the next tap.
        player?.setOnCompletionListener {
            requireBinding().headerLl.playIv.stopAnim()
            requireBinding().headerLl.playIv.setLoading(false)
            requireBinding().headerLl.playAnima.visibility = View.GONE
            requireBinding().headerLl.playDefault.visibility = View.VISIBLE
        }
    }


}

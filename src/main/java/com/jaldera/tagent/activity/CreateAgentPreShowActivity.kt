/*
 * Shows a preview of an agent described by an IntelligentPeopleBean taken from the launch intent,
 * and lets the user adjust it before saving. setupViews reads the bean and the create/update flag,
 * then runs bindListeners and refreshUi. Both result launchers run that same pair again after the
 * crop or editor screen returns an edited bean. The next button hands the bean to
 * CreateAgentViewModel.createAgent. The agentResult observer then opens ChatActivity on a
 * successful create, or BotCenterAct otherwise, and closes this screen. agentBean is the single
 * shared state that the switch, the editors and the observer all read or change.
 */
package com.jaldera.tagent.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.dialog.ConfirmDialog
import com.component.cornerstone.utils.dismiss2Safety
import com.component.cornerstone.utils.lastClickTime
import com.component.cornerstone.utils.show2Safety
import com.component.network.entity.ResponseSaveAgent
import com.google.android.material.appbar.AppBarLayout
import com.jaldera.tagent.showChangeHeadDialog
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.AgentEvent
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActivityCreateAgentPreShowBinding
import com.jaldera.tagent.view.LoadingDialog
import com.jaldera.tagent.viewmodel.CreateAgentViewModel
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import app.bootstrap.EventTracker
import com.bumptech.glide.request.target.Target
import app.image.ImageLoader
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import report.ClickReporter
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * Preview screen whose data lives in agentBean and whose save outcome arrives through the view
 * model's agentResult LiveData.
 */
class CreateAgentPreShowActivity : BaseActivity<ActivityCreateAgentPreShowBinding>() {
    
    /**
     * Scoped to this activity, so the observer registered in bindListeners and the createAgent
     * call on the next button use the same instance.
     */
    private val viewModel: CreateAgentViewModel by lazy {
        ViewModelProvider(this)[CreateAgentViewModel::class.java]
    }
    /**
     * Readable from outside but only reassigned here; it becomes null when the "botBean" extra is
     * absent or cannot be read as an IntelligentPeopleBean.
     */
    var agentBean: IntelligentPeopleBean? = null
        private set
    /**
     * True selects the create path (track create, open chat); false selects the update path. It
     * comes from the "isCreated" extra and defaults to true.
     */
    private var isCreated = true
    private var commonBgColor = 0
    /**
     * Created and shown on each next-button save, and dismissed when agentResult delivers a value.
     */
    private var loadingDialog: LoadingDialog? = null
    
    /** 裁剪完成后回填并走原有流程 */
    private val cropResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        
        // On API 33 and later the typed overload is used. On older versions a null or wrong-typed
        // value makes the cast throw inside runCatching and yields null. A result without the
        // extra therefore sets agentBean to null.
        agentBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.data?.getSerializableExtra("botBean", IntelligentPeopleBean::class.java)
        } else {
            runCatching { result.data?.getSerializableExtra("botBean") as IntelligentPeopleBean }.getOrNull()
        }
        
        // The switch is re-seeded from the returned bean's isPrivate. The listeners are set again
        // on each return; the agentResult observer replaces the earlier one.
        bindListeners()
        refreshUi()
    }
    /**
     * Receives the bean edited in CreateChatBotActivity and refreshes the screen the same way the
     * crop result does.
     */
    private val botEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        
        agentBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.data?.getSerializableExtra("botBean", IntelligentPeopleBean::class.java)
        } else {
            runCatching { result.data?.getSerializableExtra("botBean") as IntelligentPeopleBean }.getOrNull()
        }
        
        bindListeners()
        refreshUi()
    }
    
    override fun inflateBinding(inflater: LayoutInflater): ActivityCreateAgentPreShowBinding =
        ActivityCreateAgentPreShowBinding.inflate(inflater)
    
    /**
     * Reads the bean from the launch intent before binding, because both bindListeners and
     * refreshUi read agentBean.
     */
    override fun setupViews(binding: ActivityCreateAgentPreShowBinding, savedInstanceState: Bundle?) {
        
        commonBgColor = resources.getColor(R.color.common_bg_color)
        agentBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("botBean", IntelligentPeopleBean::class.java)
        } else {
            runCatching { intent.getSerializableExtra("botBean") as IntelligentPeopleBean }.getOrNull()
        }
        
        isCreated = isCreatedLazy
        
        bindListeners()
        refreshUi()
    }
    
    private val pictureUri: Uri by lazy {
        Uri.parse(intent.getStringExtra("native_picture_url"))
    }
    
    private val isCreatedLazy: Boolean by lazy {
        intent.getBooleanExtra("isCreated", true)
    }
    
    /**
     * Prefers nativePictureUrl and falls back to icon. When both are null or empty, nothing is
     * loaded and the view keeps its current content.
     */
    private fun loadHeadIcon() {
        val url = agentBean?.nativePictureUrl
        if (!url.isNullOrEmpty()) {
            ImageLoader.instance.loadBlurred(
                this,
                url,
                binding.agentCircleHeadIv,
                R.drawable.ic_circle_head_place
            )
        } else {
            agentBean?.icon?.let { icon ->
                if (icon.isNotEmpty()) {
                    ImageLoader.instance.loadBlurred(
                        this,
                        icon,
                        binding.agentCircleHeadIv,
                        R.drawable.ic_circle_head_place
                    )
                }
            }
        }
    }
    
    private fun bindListeners() {
        // Config button: after the confirm dialog's positive action, this opens
        // CommitPictureInfoActivity in update mode with the current bean and finishes this screen.
        // The second lambda makes the button visible and sets the refresh icon, casting it to
        // ImageView.
        binding.title.setBackButtonListener { finish() }
        binding.title.setConfigButtonListener({
            showConfirmDialog({
                val intent = Intent(this, CommitPictureInfoActivity::class.java).apply {
                    putExtra("isCreated", false)
                    putExtra(CommitPictureInfoActivity.KEY_BOT_BEAN, agentBean)
                }
                startActivity(intent)
                finish()
            })
        }, { it.visibility = View.VISIBLE
            (it as android.widget.ImageView).setImageResource(R.drawable.ic_agent_refresh_icon)})
        
        // Fades the title and header image as the app bar collapses. For example, with
        // totalScrollRange 400 and verticalOffset -100, the ratio is 0.25 and alpha is 0.75; fully
        // collapsed gives alpha 0.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange: Int = appBarLayout.totalScrollRange //toolbar展开收起总长度
            val verticalOffsetAbs: Float = abs(verticalOffset).toFloat() / totalScrollRange

            binding.title.alpha =1-verticalOffsetAbs
            binding.headIcon.alpha =1-verticalOffsetAbs
        })

        // The checked state is set before the new listener is attached. The first bind therefore
        // writes nothing back, and on later binds any earlier listener only writes the same value
        // back.
        binding.switchVisibleIv.isChecked = agentBean?.isPrivate ?: false
        binding.switchVisibleIv.setOnCheckedChangeListener { _, _ ->
            agentBean?.isPrivate = binding.switchVisibleIv.isChecked
        }

        // Without this removal, every return from crop or edit would add another observer, and one
        // save result would navigate several times.
        viewModel.agentResult.removeObservers(this)
        viewModel.agentResult.observe(this) { agent: ResponseSaveAgent? ->
            EventBus.getDefault().post(AgentEvent(AgentEvent.CREATE_AEGENT))
            loadingDialog?.dismiss2Safety()
            if (agent != null) {
                // Create path: the id returned in agent.data is written into the bean before it is
                // passed to ChatActivity.
                if (isCreated) {
                    EventTracker.track("agent_create_success")
                    agentBean?.let {
                        it.id = agent.data
                    }
                    ChatActivity.start(
                        this@CreateAgentPreShowActivity,
                        agentBean!!
                    )
                } else {
                    EventTracker.track("agent_update_success")
                    // Update path: BotCenterAct gets the returned id as "botId", the bean when
                    // present, and request source 1.
                    val bundle = Bundle()
                    bundle.putInt("botId", agent.data)
                    if (agentBean != null) {
                        bundle.putSerializable(
                            "botBean",
                            agentBean
                        )
                    }
                    
                    val intent =
                        Intent(this@CreateAgentPreShowActivity, BotCenterAct::class.java).apply {
                            putExtras(bundle)
                            putExtra(
                                CommitPictureInfoActivity.KEY_REQUEST_SOURCE,
                                1
                            )
                        }
                    startActivity(intent)
                }
            } else {
                // A null result still opens BotCenterAct with the same extras, but with "botId"
                // set to -1.
                val bundle = Bundle()
                bundle.putInt("botId", -1)
                if (agentBean != null) bundle.putSerializable(
                    "botBean",
                    agentBean
                )
                
                val intent = Intent(this, BotCenterAct::class.java).apply {
                    putExtras(bundle)
                    putExtra(CommitPictureInfoActivity.KEY_REQUEST_SOURCE, 1)
                }
                startActivity(intent)
            }
            // This screen closes 200 ms after the next activity is started, whichever branch ran.
            binding.root.postDelayed({
                finish()
            }, 200)
        }
    }
    
    /**
     * Rebinds every view from agentBean and replaces the click listeners. It runs on first setup
     * and after each crop or edit result.
     */
    private fun refreshUi() {
        binding.title.setTitle("")

        // Gender 0 shows main_gril and 1 shows main_boy; any other value, or a null bean, shows a
        // transparent color resource.
        binding.agentSex.setImageResource(
          if (agentBean?.gender == 0){R.mipmap.main_gril}
            else if(agentBean?.gender == 1){
                R.mipmap.main_boy
            }else{
              R.color.main_transparent
          }
        )
        agentBean?.imagePicture?.let { imagePicture ->
            val options = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            binding.progressBar.visibility=View.VISIBLE
            Glide.with(this).load(imagePicture)
                .apply(options)
                .placeholder(R.drawable.ps_ic_placeholder)
                .error(R.drawable.ps_ic_placeholder)
                .dontAnimate()
                .listener(object : RequestListener<Drawable> {
                    // Both callbacks only hide the progress bar and return false, so Glide still
                    // places the error drawable or the loaded image into headIcon.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.progressBar.visibility=View.GONE
                        return false
                    }
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.progressBar.visibility=View.GONE
                        return false
                    }
                } )
                .into(binding.headIcon)
        }
        // 头像(延时加载)
        binding.agentCircleHeadIv.postDelayed({
            loadHeadIcon()
        }, 200)
        
        
        binding.agentNameTv.text = agentBean?.name
        binding.hasMuchTalkTv.text =
            String.format(getString(R.string.link_visits), agentBean?.linkVisits)
        binding.hasMuchTalkIdTv.text = String.format(getString(R.string.agent_id), agentBean?.id)
        binding.createAgentAuthorNameTv.text =
            String.format(getString(R.string.creator_name), agentBean?.createUser)
        
        
        binding.talkDescTv.text = agentBean?.prologue
        binding.talkDesc2Tv.text = agentBean?.description
        

        // 800ms 内的重复点击被忽略（Checkable 控件除外）
        val headEditCl = binding.headEditCl
        // Each click is compared with the time stored on the view. For example, clicks at 1000 ms
        // and 1500 ms are 500 ms apart, so the second is dropped; a click at 1900 ms is 900 ms
        // after the stored time and passes.
        headEditCl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - headEditCl.lastClickTime > 800L || headEditCl is Checkable) {
                headEditCl.lastClickTime = currentTimeMillis
                startCrop()
            }
        }
        val audioAndDescEditGreetCl = binding.audioAndDescEditGreetCl
        audioAndDescEditGreetCl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - audioAndDescEditGreetCl.lastClickTime > 800L || audioAndDescEditGreetCl is Checkable) {
                audioAndDescEditGreetCl.lastClickTime = currentTimeMillis
                openChatBotEditor()
            }
        }
        val audioAndDescEditCl = binding.audioAndDescEditCl
        audioAndDescEditCl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - audioAndDescEditCl.lastClickTime > 800L || audioAndDescEditCl is Checkable) {
                audioAndDescEditCl.lastClickTime = currentTimeMillis
                openChatBotEditor()
            }
        }
        val audioAndDescEdit2Cl = binding.audioAndDescEdit2Cl
        audioAndDescEdit2Cl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - audioAndDescEdit2Cl.lastClickTime > 800L || audioAndDescEdit2Cl is Checkable) {
                audioAndDescEdit2Cl.lastClickTime = currentTimeMillis
                openChatBotEditor()
            }
        }
        // Save action: it does nothing while agentBean is null. The outcome arrives asynchronously
        // through the agentResult observer set in bindListeners.
        val nextBtn = binding.nextBtn
        nextBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - nextBtn.lastClickTime > 800L || nextBtn is Checkable) {
                nextBtn.lastClickTime = currentTimeMillis
                if (agentBean != null) {
                    EventTracker.track("create_success_click")
                    loadingDialog = LoadingDialog(this).apply { show2Safety() }
                    viewModel.createAgent(isCreated, agentBean!!)
                    ClickReporter.report()
                    EventBus.getDefault().post(SimpleEvent(SimpleEvent.TYPE1007))
                }
            }
        }
    }

    /** 弹出确认框 */
    private fun showConfirmDialog(positive: () -> Unit, negative: (()->Unit)? = null) {
        showChangeHeadDialog(
            ConfirmDialog(),
            supportFragmentManager,
            positive, negative)

    }
    /** 进入裁剪页 */
    private fun startCrop() {
        // Sends the bean in update mode together with returnCropKey set to true; the edited bean
        // comes back through cropResultLauncher.
        Intent(this, CropCircleActivity::class.java).apply {
            putExtra(CommitPictureInfoActivity.KEY_BOT_BEAN, agentBean)
            putExtra("isCreated", false)
            putExtra(returnCropKey, true)
        }.let { cropResultLauncher.launch(it) }
    }
    
    /**
     * The edited bean comes back through botEditLauncher, which rebinds and refreshes the screen.
     */
    private fun openChatBotEditor() {
        Intent(this@CreateAgentPreShowActivity, CreateChatBotActivity::class.java).apply {
            putExtra(CommitPictureInfoActivity.KEY_BOT_BEAN, agentBean)
            putExtra("isCreated", false)
        }.let { intent ->
            botEditLauncher.launch(intent)
        }
    }
    companion object {
        /**
         * Extra key set to true when this screen starts CropCircleActivity.
         */
        val returnCropKey = "return_crop"
    }
    
    
}

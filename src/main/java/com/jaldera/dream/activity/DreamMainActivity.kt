/*
 * Shows a dream preview screen for one message and lets the user confirm generating the full
 * dream. Setup starts a first polling request and a free-count request through DreamMainViewModel,
 * then reacts to four LiveData streams. countData decides whether confirming spends a free use or
 * goes through the energy check, and dreamData shows the first preview image. After confirm,
 * loadPicture polls again and moreDreamData either opens OpenDreamActivity and closes this screen
 * or shows a retryable error. confirm does nothing useful until countData has arrived, because
 * hasFreeCount stays null until then.
 */
package com.jaldera.dream.activity

import app.bootstrap.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Checkable
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import blur.BlurRenderer
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.component.network.entity.ProductDream
import com.jaldera.dream.vm.DreamMainViewModel
import com.jaldera.tagent.R
import com.jaldera.tagent.databinding.ActivityDreamMainBinding
import com.jaldera.vip.VipManager
import app.settings.RemoteConfig
import app.image.ImageLoader

class DreamMainActivity : DreamBaseActivity<ActivityDreamMainBinding>() {

    /**
     * Null until countData emits a non-null value; confirm treats null as not yet known and only
     * shows a tip.
     */
    private var hasFreeCount: Boolean? = null
    /**
     * Read from the launching intent; 0 when the extra is missing.
     */
    private val messageId: Long by lazy {
        intent.getLongExtra(
            "message_id",
            0L
        )
    }
    /**
     * URL of the first preview image, passed on to OpenDreamActivity.
     */
    private var imageUrl: String? = null
    private val viewModel: DreamMainViewModel by lazy {
        ViewModelProvider(this).get(DreamMainViewModel::class.java)
    }
    private var dream: ProductDream? = null
    /**
     * While true, onBackPressed swallows the press; set in confirm's energy callback and cleared
     * when moreDreamData emits.
     */
    private var backBlocked: Boolean = false
    /**
     * Defaults to 1; confirm maps 1, 2 and 3 to tracking labels and reports any other value like
     * 1.
     */
    private val sourceType: Int by lazy {
        intent.getIntExtra(
            "click_from_source_type",
            1
        )
    }

    private var freeCount = 0

    companion object {
        /**
         * Puts both extras under the keys the lazy properties read back.
         */
        fun start(context: Context, messageId: Long, sourceType: Int) {
            val intent = Intent(context, DreamMainActivity::class.java)
            intent.putExtra("message_id", messageId)
            intent.putExtra("click_from_source_type", sourceType)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityDreamMainBinding {
        return ActivityDreamMainBinding.inflate(inflater)
    }

    /**
     * setupViewsInternal runs before observeViewModel, so its hidden states are in place before
     * the observers attach and polling starts.
     */
    override fun setupViews(binding: ActivityDreamMainBinding, savedInstanceState: Bundle?) {
        EventTracker.track("Dream_entrance_show")
        setupViewsInternal()
        LottieUtils.play(this.binding.exoLotty)
        observeViewModel()
        setupBlur()
    }

    private fun setupViewsInternal() {
        binding.tvError.visibility = View.GONE
        binding.loadPicLotty.visibility = View.GONE
        // INVISIBLE keeps the button's layout space until countData makes it visible.
        binding.confirmBtnCl.visibility = View.INVISIBLE
        binding.powerTv.text = RemoteConfig.instance.getEnergyPicture().toString()
        binding.title.setBackButtonListener {
            finish()
        }
        // Taps within 800 ms of the previous one are ignored
        val cancelBtn = binding.cancelBtn
        cancelBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce: a tap 500 ms after the last accepted one is dropped, one 900 ms after goes
            // through; the check always passes if the view is Checkable.
            if (currentTimeMillis - cancelBtn.getLastClickTime() > 800L || cancelBtn is Checkable) {
                cancelBtn.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        val confirmBtnCl = binding.confirmBtnCl
        confirmBtnCl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - confirmBtnCl.getLastClickTime() > 800L || confirmBtnCl is Checkable) {
                confirmBtnCl.setLastClickTime(currentTimeMillis)
                confirm()
            }
        }
        //set isPaid Click
        val confirmBtnCl2 = binding.confirmBtnCl2
        // Same debounce and same confirm as confirmBtnCl; countData shows this button only for
        // paid users with no free uses.
        confirmBtnCl2.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - confirmBtnCl2.getLastClickTime() > 800L || confirmBtnCl2 is Checkable) {
                confirmBtnCl2.setLastClickTime(currentTimeMillis)
                confirm()
            }
        }
    }

    private fun observeViewModel() {
        // The confirm button becomes visible on every emission, even a null one; null leaves
        // hasFreeCount unchanged.
        viewModel.countData.observe(this) {
            binding.confirmBtnCl.visibility = View.VISIBLE
            it?.let {
                freeCount = it.quantity
                // Example: quantity 0 for a paid user hides the energy price and shows
                // confirmBtnCl2; quantity 3 shows the free-count text with 3 and hides the price.
                if (freeCount == 0) {
                    binding.powerFreeTv.visibility = View.GONE
                    binding.powerIv.visibility = View.VISIBLE
                    binding.powerTv.visibility = View.VISIBLE
                    hasFreeCount = false
                    if (VipManager.instance.isPaid()) {
                        binding.powerTv.visibility = View.GONE
                        binding.powerIv.visibility = View.GONE
                        binding.confirmBtnCl2.visibility = View.VISIBLE
                    }
                } else {
                    binding.powerFreeTv.visibility = View.VISIBLE
                    binding.powerFreeTv.text =
                        String.format(getString(R.string.dream_free_count_tv), freeCount)
                    binding.powerTv.visibility = View.GONE
                    binding.powerIv.visibility = View.GONE
                    binding.confirmBtnCl2.visibility = View.GONE
                    hasFreeCount = true
                }
            }
        }
        viewModel.dreamData.observe(this) {
            dream = it
            binding.exoLotty.cancelAnimation()
            // Only the first URL is used; a null or empty list leaves exoLotty and the overlay
            // view visible, though its animation was cancelled.
            it?.dreamImgUrlList?.let { urls ->
                if (urls.isNotEmpty()) {
                    val url = urls[0]
                    imageUrl = url
                    ImageLoader.instance.loadRounded(
                        this,
                        url,
                        binding.agentStyleIv,
                        24f,
                        R.drawable.bg_dream_image_yellow
                    )
                    binding.exoLotty.visibility = View.GONE
                    binding.view.visibility = View.GONE
                }
            }
        }
        // Result of the polling started by loadPicture.
        viewModel.moreDreamData.observe(this) {
            dream = it
            binding.loadPicLotty.cancelAnimation()
            backBlocked = false
            var hasPicture = false
            it?.dreamImgUrlList?.let { urls ->
                if (urls.isNotEmpty()) {
                    hasPicture = true
                }
            }
            // it!! holds here because hasPicture is only set when it is non-null.
            if (hasPicture) {
                OpenDreamActivity.start(this, messageId, it!!, imageUrl)
                finish()
            } else {
                binding.tvError.visibility = View.VISIBLE
                binding.view.visibility = View.VISIBLE
                // Retry hides the error text and repeats loadPicture.
                binding.tvError.setOnClickListener {
                    it.visibility = View.GONE
                    loadPicture()
                }
            }
        }
        // Any emission, whatever its value, is treated as failure: toast and close.
        viewModel.freeCountData.observe(this) {
            Toast.makeText(this, R.string.failed_to_load, Toast.LENGTH_SHORT).show()
            finish()
        }
        // First polling uses 1 and false; loadPicture polls with 5 and true, and only that result
        // arrives through moreDreamData.
        viewModel.startDreamPolling(this, messageId, 1, false)
        viewModel.loadFreeCounts()
    }

    private fun confirm() {
        // Copied to a local so the null check smart-casts it to Boolean below.
        val flag = hasFreeCount
        flag ?: run {
            Toast.makeText(this, R.string.request_dream_free_count_tip, Toast.LENGTH_SHORT).show()
            return
        }
        EventTracker.track("Dream_comfirm_click") {
            it.put("from_source", when(sourceType) {
                1 -> "Dialogue Records"
                2 -> "Dream Scenario List Entry"
                3 -> "Personal Dream Entry"
                else -> "Dialogue Records"
            })
        }
        // With free uses the picture loads at once; otherwise loadPicture is passed to
        // checkEnergyAndRun as a callback, and a non-null token type there blocks back until
        // moreDreamData emits.
        if (flag) {
            loadPicture()
        } else {
            VipManager.instance.checkEnergyAndRun(this) { tokenType ->
                VipManager.instance.removeTokenType(tokenType)
                tokenType?.let {
                    //block back
                    backBlocked = true
                }
                loadPicture()
            }
        }
    }

    private fun loadPicture() {
        // Shows the loading animation and overlay, replacing the preview animation, before
        // polling.
        binding.loadPicLotty.visibility = View.VISIBLE
        binding.view.visibility = View.VISIBLE
        binding.exoLotty.cancelAnimation()
        LottieUtils.play(binding.loadPicLotty)
        viewModel.startDreamPolling(this, messageId, 5, true)
    }

    private fun setupBlur() {
        val contentView = window.decorView?.findViewById<ViewGroup>(android.R.id.content)
        val windowBackground = window.decorView.background
        // Blurs the activity's content view behind agentStyleIvBlur at radius 20, clearing each
        // frame with the window background.
        binding.agentStyleIvBlur.setupWith(contentView!!, BlurRenderer(this))
            .setFrameClearDrawable(windowBackground)
            .setBlurRadius(20f)
        // Clipping to the background outline makes the blur follow the view's background shape.
        binding.agentStyleIvBlur.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.agentStyleIvBlur.clipToOutline = true
    }

    override fun onBackPressed() {
        // Ignores the press while a paid generation is pending.
        if (backBlocked) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Stops both animations before the views are torn down.
        binding.exoLotty?.cancelAnimation()
        binding.loadPicLotty?.cancelAnimation()
        super.onDestroy()
    }
}

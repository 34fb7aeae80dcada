/*
 * Shows three image pages, each an AgentImage1Fragment, in a ViewPager2, with a row of dots
 * marking the selected page. A page can be reached only once the earlier pages have reported
 * finishing through their FinishListener. Tapping an image on any page enables the next button.
 * Pressing that button sends the companion pictureUrl, the bot bean and the isCreated flag on to
 * CropCircleActivity. The activity registers with EventBus in setupViews, unregisters in
 * onDestroy, and finishes itself when it receives a TYPE1007 SimpleEvent.
 */
package com.jaldera.tagent.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.utils.lastClickTime
import com.jaldera.tagent.R
import com.jaldera.tagent.adapter.PicturePagerAdapter
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActivityAgentImageResultBinding
import com.jaldera.tagent.fragment.AgentImage1Fragment
import app.bootstrap.EventTracker
import tracking.TrackUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AgentImageResultActivity : BaseActivity<ActivityAgentImageResultBinding>() {

    companion object {
        var currentPosition: Int = -1
        /**
         * Shared by every instance and not assigned in this class; the next button does nothing
         * while it is null or empty.
         */
        var pictureUrl: String? = null
    }

    /**
     * Each of these three flags is set once by the matching fragment's FinishListener, and
     * onPageSelected reads them to decide how far the pager may move.
     */
    private var firstFinished = false
    private var secondFinished = false
    private var thirdFinished = false
    /**
     * On Android 13 and later the typed getSerializableExtra is used. Older versions cast the
     * result instead, so a failed cast yields null rather than a crash.
     */
    val bot: IntelligentPeopleBean? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("botBean", IntelligentPeopleBean::class.java)
        } else {
            try {
                intent.getSerializableExtra("botBean") as IntelligentPeopleBean?
            } catch (e: Exception) {
                null
            }
        }
    }

    val url: String? by lazy {
        intent.getStringExtra(CommitPictureInfoActivity.KEY_FILE_URL)
    }

    val key: String? by lazy {
        intent.getStringExtra(CommitPictureInfoActivity.KEY_KEY_WORD)
    }

    /**
     * Stays null until setupViews reads the extra, which defaults to true when it is absent; it is
     * then forwarded unchanged to the crop screen.
     */
    private var isCreated: Boolean? = null
    var adapter: PicturePagerAdapter? = null
    private val fragments: ArrayList<AgentImage1Fragment> = arrayListOf()


    /**
     * Rebuilds every dot on each call, one per fragment; for example, with 3 fragments and
     * selectedPosition 1, only the second dot gets the solid choice drawable. setMargins takes
     * pixels, so the 8 spacing is not scaled by density.
     */
    private fun updateDots(selectedPosition: Int) {
        val dots = arrayOfNulls<ImageView>(fragments.size)
        binding.dotsLayout.removeAllViews()
        for (i in fragments.indices) {
            dots[i] = ImageView(this)
            if (i == selectedPosition) {
                dots[i]?.setImageResource(R.drawable.dot_solid_choice_shape)
            } else {
                dots[i]?.setImageResource(R.drawable.dot_solid_notchoice_shape)
            }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 0, 8, 0)
            binding.dotsLayout.addView(dots[i], params)
        }
    }

    /**
     * Nothing in this class disables the button again, so one image click keeps it enabled for the
     * rest of the activity's life.
     */
    private fun enableNextButton() {
        binding.nextBtn.setText(R.string.next_step)
        binding.nextBtn.setBackgroundResource(R.drawable.shape_gradient_submit_r14)
        binding.nextBtn.isEnabled = true
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAgentImageResultBinding =
        ActivityAgentImageResultBinding.inflate(inflater)

    override fun setupViews(binding: ActivityAgentImageResultBinding, savedInstanceState: Bundle?) {
        isCreated = intent.getBooleanExtra("isCreated", true)
        setKeepScreenOn(true)

        //埋点
        TrackUtils.trackPage("image_result", this)

        // The pages are set up before EventBus registration, so a TYPE1007 event can only finish
        // an activity whose views are already built.
        setupPages()

        EventBus.getDefault().register(this)
    }

    private fun setupPages() {
        binding.title.setBackButtonListener { finish() }

        // All three fragments are built the same way; only the finish flag each one sets is
        // different.
        val fragment1 = AgentImage1Fragment().apply {
            setItemClickListener(object : AgentImage1Fragment.ImageClickListener {
                override fun onImageClick(position: Int, index: Int, tag: String) {
                    enableNextButton()
                }
            })
            setFinishListener(object : AgentImage1Fragment.FinishListener {
                override fun onFinish() {
                    firstFinished = true
                }

            })
        }
        fragments.add(fragment1)
        val fragment2 = AgentImage1Fragment().apply {
            setItemClickListener(object : AgentImage1Fragment.ImageClickListener {
                override fun onImageClick(position: Int, index: Int, tag: String) {
                    enableNextButton()
                }
            })
            setFinishListener(object : AgentImage1Fragment.FinishListener {
                override fun onFinish() {
                    secondFinished = true
                }

            })
        }
        fragments.add(fragment2)
        val fragment3 = AgentImage1Fragment().apply {
            setItemClickListener(object : AgentImage1Fragment.ImageClickListener {
                override fun onImageClick(position: Int, index: Int, tag: String) {
                    enableNextButton()
                }
            })
            setFinishListener(object : AgentImage1Fragment.FinishListener {
                override fun onFinish() {
                    thirdFinished = true
                }
            })
        }
        fragments.add(fragment3)
        adapter = PicturePagerAdapter(this, fragments)
        binding.viewPager.adapter = adapter

        // The first dot row is drawn only after a 500 ms delay on the main looper, so until then
        // the dots layout stays empty unless a page selection draws it sooner.
        Handler(Looper.getMainLooper()).postDelayed({
            updateDots(0)
        }, 500)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Clamps page selection to the finished pages. For example, if the first page is
            // finished and the second is not, a swipe to position 2 is pushed back to 1 and dot 1
            // is highlighted. Once the second page is finished, any position is accepted.
            override fun onPageSelected(position: Int) {
                if (!firstFinished) {
                    binding.viewPager.setCurrentItem(0, false)
                    updateDots(0)
                } else if (!secondFinished) {
                    if (position > 1) {
                        binding.viewPager.setCurrentItem(1, false)
                        updateDots(1)
                    } else {
                        binding.viewPager.currentItem = position
                        updateDots(position)
                    }
                } else {
                    updateDots(position)
                }
            }
        })

        // The button stays disabled until enableNextButton runs from an image click on one of the
        // fragments.
        binding.nextBtn.isEnabled = false
        binding.nextBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Debounces taps to one per 800 ms, using a per-view timestamp; Checkable views skip
            // the check.
            if ((currentTimeMillis - it.lastClickTime > 800 || it is Checkable)) {
                it.lastClickTime = currentTimeMillis
                val button = it as Button
                // pictureUrl is read at click time, not at setup, so it picks up whatever value
                // the companion holds when the button is pressed.
                val imagesUrl = pictureUrl

                if (!imagesUrl.isNullOrEmpty()) {
                    // The tracked value is the pager's current page index, or 0 if it is
                    // unavailable.
                    EventTracker.track("confirm_image_click") {
                        it.put(
                            "from_source",
                            "Switched ${binding?.viewPager?.currentItem ?: 0 } times to generate results"
                        )
                    }

                    // The URL is written into the bot bean before the bean is put into the intent,
                    // so the extra carries the updated imagePicture.
                    bot?.let { b -> b.imagePicture = imagesUrl }
                    val intent = Intent(this@AgentImageResultActivity, CropCircleActivity::class.java)
                    intent.putExtra("crop_picture_url", imagesUrl)
                    intent.putExtra("isCreated", isCreated)
                    intent.putExtra(CommitPictureInfoActivity.KEY_BOT_BEAN, bot)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Finishes this screen for TYPE1007 events and ignores every other type.
     */
    @Subscribe
    fun handleEvent(event: SimpleEvent) {
        if (SimpleEvent.TYPE1007 ==  event.type) {
            if (!isFinishing || !isDestroyed) {
                this@AgentImageResultActivity.finish()
            }
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

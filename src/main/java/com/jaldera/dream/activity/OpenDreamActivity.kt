/*
 * Shows a screen where the user picks one image from a product's dream image list while a bundled
 * video plays once on top. The start entry point packs a message id, a serializable ProductDream
 * and an optional preview URL into the intent, and lazy properties read them back on first use.
 * setupViews wires the buttons, grid and preview, startPlayback builds the ExoPlayer, and
 * setupData fills the grid, preselects the first URL and starts a load through the view model.
 * selectedItem is state written by buildImgItems, setupData and grid taps, and read by the confirm
 * button. Each value the view model's image LiveData emits is posted on EventBus, then the screen
 * closes.
 */
package com.jaldera.dream.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.component.cornerstone.AppHolder
import com.component.cornerstone.utils.dismiss2Safety
import com.component.cornerstone.utils.dp2px
import com.component.cornerstone.utils.lastClickTime
import com.component.cornerstone.utils.show2Safety
import com.component.network.entity.ProductDream
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.jaldera.dream.adapter.OpenDreamCardAdapter
import com.jaldera.dream.vm.DreamOpenImgViewModel
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActivityOpenDreamLayoutBinding
import com.jaldera.tagent.view.LoadingDialog
import app.image.ImageLoader
import model.DreamImgItem
import org.greenrobot.eventbus.EventBus
import app.bootstrap.EventTracker

class OpenDreamActivity : DreamBaseActivity<ActivityOpenDreamLayoutBinding>() {
    /**
     * Is -1 when the extra is missing; the confirm button treats -1 as no message and shows a
     * toast instead of loading.
     */
    private val messageId: Long by lazy { intent.getLongExtra("message_id", -1L) }

    private val dreamImgUrl: String? by lazy {
        intent.getStringExtra("dream_img_url")
    }

    /**
     * On API 33 and above the typed overload returns null for a missing or mismatched extra; below
     * it, casting a null or foreign value throws, and the catch turns that into null as well.
     */
    private val productDream: ProductDream? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent?.getSerializableExtra("product_dream_info", ProductDream::class.java)
        } else {
            try {
                intent?.getSerializableExtra("product_dream_info") as ProductDream
            } catch (e: Exception) {
                null
            }
        }
    }

    private val viewModel: DreamOpenImgViewModel by lazy {
        ViewModelProvider(this).get(DreamOpenImgViewModel::class.java)
    }

    private val cardAdapter = OpenDreamCardAdapter()

    /**
     * Readable from outside but set only in this class; it is null before initPlayer and after
     * releasePlayer, which is why every use goes through a safe call.
     */
    var player: SimpleExoPlayer? = null
        private set
    private var selectedItem: DreamImgItem? = null

    /**
     * buildImgItems appends to this list and returns it, so each call adds to the earlier contents
     * rather than replacing them.
     */
    private val imgItems: ArrayList<DreamImgItem> = ArrayList()

    private var loadingDialog: LoadingDialog? = null

    companion object {
        fun start(
            context: Context,
            messageId: Long,
            productDream: ProductDream,
            imgUrl: String?
        ) {
            val intent = Intent(context, OpenDreamActivity::class.java)
            intent.putExtra("message_id", messageId)
            intent.putExtra("product_dream_info", productDream)
            intent.putExtra("dream_img_url", imgUrl)
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK; any context that is not an AppCompatActivity gets it here.
            if (context !is AppCompatActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityOpenDreamLayoutBinding? {
        return ActivityOpenDreamLayoutBinding.inflate(inflater)
    }

    /**
     * Wires the views, starts the video, then loads data; setupData calls startPlayback again, and
     * initPlayer releases the existing player before building a new one, so only one player is
     * kept.
     */
    override fun setupViews(binding: ActivityOpenDreamLayoutBinding, savedInstanceState: Bundle?) {
        EventTracker.track("Dream_success_click")
        setupViews()
        startPlayback()
        setupData()
    }

    private fun setupViews() {
        val confirmBtn = binding.confirmBtn
        confirmBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within 800 ms
            if (currentTimeMillis - confirmBtn.lastClickTime > 800L || confirmBtn is Checkable) {
                confirmBtn.lastClickTime = currentTimeMillis
                EventTracker.track("Dream_select_click")
                // Loading needs both a real message id and a chosen image; selectedItem is already
                // set whenever the product has at least one URL.
                if (messageId != -1L && selectedItem != null) {
                    showLoadingDialog()
                    viewModel.loadDreamImage(
                        this,
                        selectedItem!!.id,
                        selectedItem!!.url
                    )
                } else {
                    Toast.makeText(this, R.string.no_choice, Toast.LENGTH_SHORT).show()
                }
            }
        }
        val titleBackBtn = binding.titleBackBtn
        titleBackBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within 800 ms
            if (currentTimeMillis - titleBackBtn.lastClickTime > 800L || titleBackBtn is Checkable) {
                titleBackBtn.lastClickTime = currentTimeMillis
                finish()
            }
        }

        binding.titleName.setText(R.string.dream_open_title)

        binding.galleryRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Views being removed or not yet bound report a negative position and keep zero
                // offsets.
                if (position < 0) {
                    return
                }
                // Each card gets 6 dp on both sides, so neighbouring cards sit 12 dp apart; odd
                // adapter positions also get a 12 dp top offset, e.g. position 3 is pushed down
                // while positions 2 and 4 are not.
                val leftMargin: Int = 6.0f.dp2px()
                val topMargin: Int = 12.0f.dp2px()
                outRect.left = leftMargin
                outRect.right = leftMargin
                outRect.top = when (position % 2) {
                    0 -> 0
                    else -> topMargin
                }
            }
        })
        val layoutManager = GridLayoutManager(this, 6)
        binding.galleryRv.layoutManager = layoutManager
        binding.galleryRv.adapter = cardAdapter
        cardAdapter.setClickListener(object : OpenDreamCardAdapter.ItemClickListener {
            // A tap only changes the selection and the large preview; nothing is loaded until
            // confirm. An empty URL still becomes the selection but leaves the preview as it was.
            override fun onClick(v: ImageView, position: Int, item: DreamImgItem) {
                selectedItem = item
                if (item.url.isNotEmpty()) {
                    ImageLoader.instance.loadRounded(
                        this@OpenDreamActivity,
                        item.url,
                        binding.agentStyleIv,
                        18f
                    )
                }
            }
        })
        // Shows the URL passed in the intent first; setupData later replaces it with the product's
        // first URL when that list is not empty.
        dreamImgUrl?.also {
            ImageLoader.instance.loadRounded(
                this,
                it,
                binding.agentStyleIv,
                18f
            )
        }
    }

    private fun setupData() {
        if (messageId == 0L) {
            finish()
        }

        if (productDream == null) {
            finish()
        }

        startPlayback()
        if (!productDream!!.dreamImgUrlList.isNullOrEmpty()) {
            ImageLoader.instance.loadRounded(
                this,
                productDream!!.dreamImgUrlList!![0],
                binding.agentStyleIv,
                18f
            )
        }
        cardAdapter.addAll(
            buildImgItems(
                currentImgUrl = null,
                productDream = productDream!!
            )
        )
        cardAdapter.notifyDataSetChanged()
        // Preselects the first URL so confirm works without a tap, starts a load for it, and sends
        // EventBus listeners an event for this message with true as its third argument.
        productDream?.dreamImgUrlList?.firstOrNull()?.also {
            selectedItem = DreamImgItem(
                id = productDream!!.id,
                url = it,
                isSelect = true,
                select = -1
            )
            viewModel.loadDreamImage(
                this,
                productDream!!.id,
                it,
                true
            )
            EventBus.getDefault().post(
                SimpleEvent(
                    SimpleEvent.TYPE1006,
                    messageId,
                    true
                )
            )
        }
        // Each emitted value is forwarded as the event's third argument, then dismissLoadingDialog
        // runs and the screen finishes, so whichever load emits first closes the screen.
        viewModel.getImageLiveData().observe(this) {
            EventBus.getDefault().post(
                SimpleEvent(
                    SimpleEvent.TYPE1006,
                    messageId,
                    it
                )
            )
            dismissLoadingDialog()
            finish()
        }
    }

    /**
     * Any error while building or preparing the player hides the view and frees the player, so the
     * screen still works without the video. The end callback does the same once the clip finishes,
     * since loop is false.
     */
    private fun startPlayback() {
        try {
            initPlayer(
                binding.exoPlayer,
                loop = false,
                callback = {
                    binding.exoPlayer.isVisible = false
                    releasePlayer()
                })
            playVideo()
        } catch (e: Throwable) {
            binding.exoPlayer.isVisible = false
            releasePlayer()
        }
    }

    private fun playVideo() {
        val mediaSource = createRawMediaSource(R.raw.dream_card)
        player?.prepare(mediaSource)
        player?.playWhenReady = true
    }

    /**
     * Plays a bundled raw resource: the rawresource URI is read through DefaultDataSourceFactory,
     * and ProgressiveMediaSource picks a container extractor from DefaultExtractorsFactory.
     */
    private fun createRawMediaSource(resId: Int): MediaSource {
        val dataSpec: Uri = RawResourceDataSource.buildRawResourceUri(resId)

        val dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, AppHolder.application.applicationInfo.name)
        )

        val mediaItem = MediaItem.fromUri(dataSpec)
        return ProgressiveMediaSource.Factory(
            dataSourceFactory,
            DefaultExtractorsFactory()
        ).createMediaSource(mediaItem)
    }

    private fun initPlayer(playerView: PlayerView, loop: Boolean, callback: (() -> Unit)?) {
        // Releasing first keeps a second call, such as the one from setupData, from leaving the
        // earlier player's resources held.
        player?.release()
        player = SimpleExoPlayer.Builder(this)
            .setTrackSelector(DefaultTrackSelector(this))
            .setLoadControl(DefaultLoadControl())
            .build()

        addPlayerListener(loop, callback)
        playerView.player = player
    }

    private fun addPlayerListener(loop: Boolean, callback: (() -> Unit)?) {
        player?.addListener(object : Player.Listener {
            // Only STATE_ENDED is handled; with loop true the clip restarts from 0 before the
            // callback runs, with loop false only the callback runs.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    if (loop) {
                        player?.seekTo(0)
                        player?.playWhenReady = true
                    }
                    callback?.invoke()
                }
            }
        })
    }

    /**
     * Stops, releases and clears the player; later calls do nothing because every use is a safe
     * call. It is also the end-of-clip callback, so onDestroy may find the player already null.
     */
    fun releasePlayer() {
        player?.stop()
        player?.release()
        player = null
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Every URL becomes an item with the product's id, isSelect true and select -1, and the first
     * one is also stored as selectedItem; a null or empty list returns imgItems unchanged.
     */
    private fun buildImgItems(
        currentImgUrl: String?,
        productDream: ProductDream
    ): ArrayList<DreamImgItem> {
        productDream.dreamImgUrlList?.also { list ->
            if (list.isNotEmpty()) {
                list.forEachIndexed { index, url ->
                    if (index == 0) {
                        selectedItem =
                            DreamImgItem(
                                id = productDream.id,
                                url = url,
                                isSelect = true,
                                select = -1
                            )
                    }
                    imgItems.add(
                        DreamImgItem(
                            id = productDream.id,
                            url = url,
                            isSelect = true,
                            select = -1
                        )
                    )
                }
            }
        }
        return imgItems
    }

    private fun showLoadingDialog() {
        // Each call makes a new dialog and overwrites the reference, so dismissLoadingDialog only
        // reaches the latest one.
        loadingDialog = LoadingDialog(this).apply {
            show2Safety()
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog.dismiss2Safety()
    }
}

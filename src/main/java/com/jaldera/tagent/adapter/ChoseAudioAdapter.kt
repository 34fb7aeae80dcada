/*
 * Lists audio templates in a RecyclerView, highlights the row whose toneKey matches the selected
 * template, and plays a row's audioUrl through one MediaPlayer that all rows share. Playback state
 * is split between each item's isMp3Playing flag and selectedPosition. The play-button handler
 * drives the player and registers prepared, completion and detach listeners. Those listeners
 * update the flags and refresh rows with the payloads "isMp3Playing" or "lastPlayStop", which the
 * payload overload applies to just the play views. releasePlayer frees the player, and the next
 * play click then builds a new one.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.AppHolder
import com.component.cornerstone.utils.lastClickTime
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.AudioTemplate
import com.jaldera.tagent.databinding.AdapterAudioListBinding

class ChoseAudioAdapter(
    var clickCallback: (AudioTemplate) -> Unit,
) :
    BaseQuickAdapter<AudioTemplate, BaseViewHolder<AdapterAudioListBinding>>() {
        /**
         * Row whose audio the player last started. It is set in the prepared callback and reset to
         * NO_POSITION on completion, and it decides whether a click or a detach concerns the row
         * that is playing.
         */
        var selectedPosition = RecyclerView.NO_POSITION
        /**
         * Only stores the template, so rows show the new highlight when they are next bound.
         */
        fun setSelectedTemplate(template: AudioTemplate?){
            selectedTemplate=template
        }
        /**
         * Created on the first play click and set back to null by releasePlayer.
         */
        private var player: MediaPlayer? = null
        private var selectedTemplate :AudioTemplate?=null
        /**
         * Default text colours of the name view, taken from the first inflated row, so that a
         * recycled holder whose name was turned white can be restored.
         */
        private var nameTextColors: ColorStateList? = null
        /**
         * Keeps the last detach listener added to each row view, so a later play click on that
         * view replaces the listener instead of adding another one.
         */
        private val detachListeners = HashMap<View, View.OnAttachStateChangeListener>()
    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterAudioListBinding>,
        position: Int,
        item: AudioTemplate?
    ) {
        holder.itemView.setOnClickListener {
            clickCallback(item!!)
        }
        holder.binding.audioNameTv.text = item?.name
        // Matching compares toneKey only, so a null selectedTemplate also matches an item whose
        // toneKey is null.
        if (selectedTemplate?.toneKey == item?.toneKey) {
            holder.binding.seleItemIv.visibility = View.VISIBLE
            holder.binding.audioItemBg.isSelected =true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.binding.audioNameTv.setTextColor(
                    AppHolder.application.resources.getColor(
                        R.color.white,
                        null
                    )
                )
            } else {
                holder.binding .audioNameTv.setTextColor(
                    AppHolder.application.resources.getColor(R.color.white)
                )
            }
        } else {
            holder.binding.seleItemIv.visibility = View.INVISIBLE
            holder.binding. audioItemBg.isSelected =false
            // If no colours were captured, the name keeps whatever colour the recycled view last
            // had.
            nameTextColors?.let { holder.binding.audioNameTv.setTextColor(it) }
        }

        // A null or empty audioUrl hides the play button.
        if(TextUtils.isEmpty(item?.audioUrl)){
            holder.binding.playIv.visibility=View.GONE
        }else{
            holder.binding.playIv.visibility=View.VISIBLE
        }
        when {
            item?.isMp3Playing == true -> {
                holder.binding.playIv.isSelected = true
                holder.binding.playMp3Iv.visibility = View.VISIBLE
                holder.binding.audioIvAnim.visibility = View.GONE
                // A row flagged as playing that is not selectedPosition causes the flag at
                // selectedPosition to be cleared; with NO_POSITION nothing happens.
                if (selectedPosition != position) {
                    requestResetPlaying(selectedPosition)
                }
            }
            else -> {
                holder.binding.playIv.isSelected = false
                holder.binding.playMp3Iv.visibility = View.GONE
                holder.binding.audioIvAnim.visibility = View.VISIBLE
            }
        }

        holder.binding.playIv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = it.lastClickTime
            // Debounce: unless the view is Checkable, a click within 800 ms of the last accepted
            // one is dropped. For example, a last click at 1000 and a new one at 1700 gives 700,
            // which is dropped, while a click at 1801 passes.
            if (currentTimeMillis - lastClickTime <= 800 && it !is Checkable) {
                return@setOnClickListener
            }
            it.lastClickTime = currentTimeMillis
            // Throws ClassCastException if playIv is not an ImageButton.
            it as ImageButton
            if (!TextUtils.isEmpty(item?.audioUrl)) {
                val player = player
                // On the first click the player is created and prepared here, and the reset and
                // prepare below also run on this path.
                if (player == null) {
                    this.player = MediaPlayer()
                    this.player?.setDataSource(item?.audioUrl)
                    this.player?.prepareAsync()
                } else {
                    // If the playing row is clicked, it is paused and returns with its flag
                    // cleared. Otherwise the old row is cleared with "lastPlayStop" and the new
                    // audio loads.
                    if (this.player?.isPlaying == true) {
                        this.player?.pause()
                        //点击正在播放的这一个
                        if (selectedPosition == position) {
                            item?.isMp3Playing = false
                            notifyItemChanged(position, "isMp3Playing")
                            return@setOnClickListener
                        }
                        //有正在播放
                        val oldItem = getItem(selectedPosition)
                        oldItem?.isMp3Playing = false
                        notifyItemChanged(selectedPosition, "lastPlayStop")
                    }
                }
                // reset puts the player back in the idle state, which setDataSource requires;
                // calling it on a prepared player throws IllegalStateException.
                this.player?.reset()
                this.player?.setDataSource(item?.audioUrl)
                this.player?.prepareAsync()
                // Each click installs new listeners that capture this row's item and position.
                // selectedPosition is set at once, while the flag change and refresh run later
                // through the RecyclerView's message queue.
                this.player?.setOnPreparedListener {
                    recyclerView.post {
                        item?.isMp3Playing = true
                        notifyItemChanged(position, "isMp3Playing")
                    }
                    this.player?.start()
                    selectedPosition = position
                }
                this.player?.setOnCompletionListener {
                    recyclerView.post {
                        item?.isMp3Playing = false
                        notifyItemChanged(position, "isMp3Playing")
                    }
                    selectedPosition = RecyclerView.NO_POSITION
                }
                val detachListener = object :
                    View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {

                    }

                    // Pauses only when this row is the playing one and the holder still sits at
                    // that position, so a holder that was recycled for another row does not stop
                    // playback. The views are reset directly because the row is leaving the
                    // screen.
                    override fun onViewDetachedFromWindow(v: View) {
                        if (this@ChoseAudioAdapter.player?.isPlaying == true) {
                            //正在播放的页面退出了
                            if (selectedPosition == position && holder.layoutPosition == position) {
                                this@ChoseAudioAdapter.player?.pause()
                                holder.binding.playIv.isSelected = false
                                holder.binding.playMp3Iv.visibility = View.GONE
                                holder.binding.audioIvAnim.visibility = View.VISIBLE
                                recyclerView.post {
                                    item?.isMp3Playing = false
                                    notifyItemChanged(position, "isMp3Playing")
                                }
                            }
                        }
                    }

                }
                // put returns the listener that was previously stored for this view, which is
                // removed so that at most one stays attached.
                detachListeners.put(holder.itemView, detachListener)?.let {
                    holder.itemView.removeOnAttachStateChangeListener(it)
                }
                holder.itemView.addOnAttachStateChangeListener(detachListener)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterAudioListBinding>,
        position: Int,
        item: AudioTemplate?,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, item, payloads)
        if (payloads.isEmpty()) return
        // Only the first payload is inspected; any other payload leaves the views as the base bind
        // left them.
        if (payloads[0] == "lastPlayStop") {
            holder.binding.playIv.isSelected = false
            holder.binding.playMp3Iv.visibility = View.GONE
            holder.binding.audioIvAnim.visibility = View.VISIBLE
        } else if (payloads[0] == "isMp3Playing") {

            when {
                item?.isMp3Playing == true -> {
                    holder.binding.playIv.isSelected = true
                    holder.binding.playMp3Iv.visibility = View.VISIBLE
                    holder.binding.audioIvAnim.visibility = View.GONE
                    if (selectedPosition != position) {
                        // Here the row's own position is cleared, not selectedPosition.
                        requestResetPlaying(position)
                    }
                }
                else -> {
                    holder.binding.playIv.isSelected = false
                    holder.binding.playMp3Iv.visibility = View.GONE
                    holder.binding.audioIvAnim.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterAudioListBinding> {
        val binding = AdapterAudioListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        // Captured once, from a freshly inflated view that still has the layout's colours.
        if (nameTextColors == null) {
            nameTextColors = binding.audioNameTv.textColors
        }
        return BaseViewHolder(parent, binding)
    }

    /**
     * Clears the playing flag of the row at position, only if it lies in 0 until
     * itemCount. NO_POSITION (-1) falls outside, so nothing happens when no row is playing.
     */
    fun requestResetPlaying(position: Int) {
        val itemCount = itemCount
        if (position in 0 until itemCount) {
            // Posted, so the item is read again by position after the current bind or layout pass
            // ends.
            recyclerView.post {
                val item = getItem(position)
                item?.isMp3Playing = false
                notifyItemChanged(position, "lastPlayStop")
            }
        }
    }

    fun releasePlayer() {
        //资源释放
        if (player?.isPlaying == true) {
            // stop is called only while playing, but release runs whenever a player exists.
            player?.stop()
        }
        player?.release()
        player = null
        requestResetPlaying(selectedPosition)
    }
}

/*
 * Binds IntelligentPeopleBean entries into cards showing name, description, visit count, avatar
 * and gender icon, and plays each item's prologue audio through one shared MediaPlayer. The state
 * shared across rows is mediaPlayer, playingPosition and loadingHolder. A tap on playIv resets the
 * player, prepares the new source asynchronously, and on prepare or completion flips
 * item.isMp3Playing and posts a partial refresh carrying a string payload. The payload overload
 * handles "lastPlayStop" and "isMp3Playing" by toggling only the play indicators. releasePlayer
 * frees the player; a later tap lazily creates a new one.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.AdapterHomeFindBinding
import app.bootstrap.EventTracker

class FindAdapter(private val clickCallback: (IntelligentPeopleBean) -> Unit) :
    BaseQuickAdapter<IntelligentPeopleBean, FindAdapter.VH>() {
    /**
     * Single player shared by all rows, created on the first tap of a row that has audio and set
     * back to null by releasePlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Adapter position whose audio was started, or -1 when nothing is playing; set in the prepared
     * callback and reset on completion.
     */
    private var playingPosition: Int = -1
    /**
     * Holder whose play button currently shows the loading state, so the next tap can clear that
     * spinner before showing its own.
     */
    private var loadingHolder: VH? = null

    /**
     * Full bind: sets the card text, avatar, gender icon and audio controls, and installs the
     * play/pause tap logic for this row.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: IntelligentPeopleBean?) {
        holder.itemView.setOnClickListener {
            EventTracker.track("agent_click") {
                it.put("from_source", "Discover_Recommended_click")
                // The tracked "type" is the adapter position as a string, e.g. "3" for the fourth
                // card.
                it.put("type", position.toString())
            }
            clickCallback.invoke(item!!)

        }
        holder.binding.usernameTv.text = item?.name
        holder.binding.contentTv.text = item?.description
        holder.binding.usedNumTv.text = "${item?.linkVisits} ${context.getString(R.string.have_talked)}"
        Glide.with(context).load(item?.icon).dontAnimate().into(holder.binding.botHeadIv)
        // Gender 1 shows the boy icon, other values up to 1 show the girl icon, and anything above
        // 1 hides the icon.
        if (item?.gender!! > 1) {
            holder.binding.sexIv.visibility = View.GONE
        } else {
            holder.binding.sexIv.visibility = View.VISIBLE
            holder.binding.sexIv.setImageResource(if (item?.gender == 1) R.mipmap.main_boy else R.mipmap.main_gril)
        }
        // Items without prologueAudio hide both audio controls; the tap handler below also returns
        // early for them.
        if (TextUtils.isEmpty(item?.prologueAudio)) {
            holder.binding.startStopFl.visibility = View.GONE
            holder.binding.audioPlayRl.visibility = View.GONE
        } else {
            holder.binding.startStopFl.visibility = View.VISIBLE
            holder.binding.audioPlayRl.visibility = View.VISIBLE
        }
        if (item?.isMp3Playing == true) {
            holder.binding.playIv.startAnim()
            holder.binding.playMp3Iv.visibility = View.VISIBLE
            holder.binding.audioIvAnim.visibility = View.GONE
            // If this row is flagged as playing but is not playingPosition, stopPlayingItem is
            // called with playingPosition, which is ignored when it is -1 or out of range.
            if (playingPosition != position) {
                stopPlayingItem(playingPosition)
            }
        } else {
            holder.binding.playIv.stopAnim()
            holder.binding.playIv.isLoading = false
            holder.binding.playMp3Iv.visibility = View.GONE
            holder.binding.audioIvAnim.visibility = View.VISIBLE
        }
        holder.binding.playIv.setOnClickListener {
            if (TextUtils.isEmpty(item?.prologueAudio)) {
                return@setOnClickListener
            }
            // First tap creates the player; later taps while audio plays pause it, and a tap on
            // the same row ends there as a pause toggle.
            if (null == mediaPlayer) {
                mediaPlayer = MediaPlayer()
            } else {
                if (mediaPlayer?.isPlaying == true) {
                    holder.binding.playIv.isLoading = false
                    mediaPlayer?.pause()
                    if (playingPosition == position) {
                        item?.isMp3Playing = false
                        notifyItemChanged(position, "isMp3Playing")
                        return@setOnClickListener
                    } else {
                        // 重置上一个item
                        getItem(playingPosition)?.isMp3Playing = false
                        // 更新上一个item
                        notifyItemChanged(playingPosition, "lastPlayStop")
                    }
                }
            }
            // Only one row shows loading at a time: the previous holder's spinner is cleared and
            // this holder takes over.
            loadingHolder?.binding?.playIv?.isLoading = false
            loadingHolder = holder
            holder.binding.playIv.isLoading = true
            // reset returns the player to idle so setDataSource is allowed after an earlier track;
            // prepareAsync loads without blocking the UI thread.
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(item?.prologueAudio)
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener {
                // UI changes are posted to the RecyclerView's queue, while start and
                // playingPosition happen immediately inside the callback.
                recyclerView.post {
                    item?.isMp3Playing = true
                    holder.binding.playIv.isLoading = false
                    notifyItemChanged(position, "isMp3Playing")
                }
                mediaPlayer?.start()
                playingPosition = position
            }
            // On completion the row flag is cleared and playingPosition returns to -1, so later
            // stopPlayingItem calls with it do nothing.
            mediaPlayer?.setOnCompletionListener {
                recyclerView.post {
                    item?.isMp3Playing = false
                    notifyItemChanged(position, "isMp3Playing")
                }
                playingPosition = -1
            }

            // Each holder keeps at most one attach listener; the old one is removed first so
            // repeated taps don't stack listeners.
            holder.attachListener?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {

                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Pauses only if this holder still shows the playing position; e.g. row 3
                    // playing and the holder detached at layoutPosition 3 pauses and clears the
                    // flag.
                    if (mediaPlayer?.isPlaying == true && playingPosition == position && holder.layoutPosition == position) {
                        mediaPlayer?.pause()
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
            holder.attachListener = listener
            holder.itemView.addOnAttachStateChangeListener(listener)
        }
    }

    /**
     * Partial bind for the payloads posted in this adapter; only the first payload is inspected
     * and empty payloads return after the super call.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: IntelligentPeopleBean?, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, item, payloads)
        if (payloads.isEmpty()) return
        // "lastPlayStop" only resets the indicators; the item flag was already cleared before the
        // refresh was posted.
        if (payloads[0] == "lastPlayStop") {
            holder.binding.playIv.isSelected = false
            holder.binding.playMp3Iv.visibility = View.GONE
            holder.binding.audioIvAnim.visibility = View.VISIBLE
        } else if (payloads[0] == "isMp3Playing") {
            if (item?.isMp3Playing == true) {
                holder.binding.playIv.isSelected = true
                holder.binding.playMp3Iv.visibility = View.VISIBLE
                holder.binding.audioIvAnim.visibility = View.GONE
                if (playingPosition != position) {
                    stopPlayingItem(position)
                }
            } else {
                holder.binding.playIv.isSelected = false
                holder.binding.playMp3Iv.visibility = View.GONE
                holder.binding.audioIvAnim.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH(
        parent: ViewGroup,
        val binding: AdapterHomeFindBinding = AdapterHomeFindBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Attach-state listener added by the play tap, kept so the next tap can remove it.
         */
        var attachListener: View.OnAttachStateChangeListener? = null
    }


    /**
     * Stops playback if running, releases and drops the player, then posts a reset for the row at
     * playingPosition.
     */
    fun releasePlayer() {
        if (null != mediaPlayer && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
        stopPlayingItem(playingPosition)
    }

    /**
     * Positions outside 0 until itemCount, such as -1, are ignored; valid ones get their flag
     * cleared and a "lastPlayStop" refresh, both posted.
     */
    fun stopPlayingItem(position: Int) {
        if (position in 0 until itemCount) {
            recyclerView.post {
                getItem(position)?.isMp3Playing = false
                notifyItemChanged(position, "lastPlayStop")
            }
        }
    }

}

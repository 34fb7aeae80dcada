/*
 * Lists agents with name, description, visit count, gender icon and avatar, and lets a row play
 * the agent's prologue audio through one MediaPlayer shared by the whole adapter. player and
 * playingPosition are adapter-wide state: tapping a play button pauses whatever is playing, resets
 * the player to the new source and prepares it asynchronously. The prepared and completion
 * callbacks post row refreshes to the RecyclerView. Rows repaint through the "isMp3Playing" and
 * "lastPlayStop" payloads, driven by each bean's isMp3Playing flag. A detach listener pauses the
 * playing row when its view leaves the window, and release stops and frees the player.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.AdapterSearchBotBinding
import app.bootstrap.EventTracker

class SearchBotAdapter(var onAgentClickListener: (IntelligentPeopleBean) -> Unit, var displayMode: Int = 0) :
    BaseQuickAdapter<IntelligentPeopleBean, BaseViewHolder<AdapterSearchBotBinding>>() {
    var player: MediaPlayer? = null //播放器
    /**
     * -1 means nothing is playing; it is set only once preparation finishes, so while a new clip
     * loads it still holds the previous row.
     */
    var playingPosition = -1 //记录播放的item位置
    /**
     * Holder whose play button shows the loading state, so a tap on another row can clear that
     * spinner before starting its own.
     */
    private var loadingHolder: BaseViewHolder<AdapterSearchBotBinding>? = null
    /**
     * Keyed by item view so each view holds at most one detach listener from this adapter.
     */
    private val detachListeners = HashMap<View, View.OnAttachStateChangeListener>()

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterSearchBotBinding>,
        position: Int,
        bean: IntelligentPeopleBean?
    ) {
        // The background is only added, never reset, so a recycled view keeps it even if
        // displayMode changes.
        if (displayMode == 1) {
            holder.itemView.setBackgroundResource(R.drawable.shape_333ff66_r12)
        }
        holder.itemView.setOnClickListener {
            EventTracker.track("search_agent_click") {
                it.put("type", "$position")
            }
            onAgentClickListener.invoke(bean!!)
        }
        holder.binding.usernameTv.text = bean?.name
        holder.binding.contentTv.text = bean?.description
        holder.binding.usedNumTv.text = "${bean?.linkVisits} ${context.getString(R.string.have_talked)}"


        // A gender above 1 hides the icon; 1 shows the boy image and any value below 1 the other.
        // The !! throws on a null bean or gender and lets the lines below use bean without safe
        // calls.
        if (bean?.gender?.toInt()!! > 1) {
            holder.binding.sexIv.visibility = View.GONE
        } else {
            holder.binding.sexIv.visibility = View.VISIBLE
            holder.binding.sexIv.setImageResource(
                if (bean.gender?.toInt() == 1) R.mipmap.main_boy else
                    R.mipmap.main_gril
            )
        }


        Glide.with(context).load(bean.icon).into(holder.binding.ivAvatar)

        // Rows with no prologue audio hide both audio controls, and their play click returns at
        // once.
        if (bean.prologueAudio.isEmpty()) {
            holder.binding.audioPlayRl.visibility = View.GONE
            holder.binding.startStopFl.visibility = View.GONE
        } else {
            holder.binding.audioPlayRl.visibility = View.VISIBLE
            holder.binding.startStopFl.visibility = View.VISIBLE
        }

        // A full rebind repaints from the bean flag so recycled views show the right state. If the
        // flag is set on a row other than playingPosition, that older row is scheduled for reset;
        // -1 is ignored by clearPlayingItem.
        if (bean.isMp3Playing) {
            holder.binding.playIv.startAnim()
            holder.binding.playMp3Iv.visibility = View.VISIBLE
            holder.binding.audioIvAnim.visibility = View.GONE

            if (playingPosition != position) {
                clearPlayingItem(playingPosition)
            }
        } else {
            holder.binding.playIv.stopAnim()
            holder.binding.playIv.setLoading(false)
            holder.binding.playMp3Iv.visibility = View.GONE
            holder.binding.audioIvAnim.visibility = View.VISIBLE
        }
        holder.binding.playIv.setOnClickListener {
            if (bean.prologueAudio.isEmpty())
                return@setOnClickListener
            // The player is created on the first tap with audio and reused for every row until
            // release.
            if (null == player) {
                player = MediaPlayer()
            } else {
                //此处代表上一次播放还没暂停，需要先暂停
                if (player?.isPlaying == true) {
                    player?.pause()

                    //需要把上一个item的end变为false
                    holder.binding.playIv.stopAnim()
                    holder.binding.playIv.setLoading(false)
                    // Tapping the row that is already playing acts as a pause: its flag is cleared
                    // and the handler returns without loading audio again.
                    if (playingPosition == position) {
                        //点击自己的播放情况,只需要更新@playPosition对应的item
                        bean.isMp3Playing = false
                        notifyItemChanged(position, "isMp3Playing")
                        return@setOnClickListener
                    }
                    // Otherwise the previously playing row's bean is cleared and repainted as
                    // idle, and this row's audio loads below.
                    getItem(playingPosition)?.isMp3Playing = false
                    notifyItemChanged(playingPosition, "lastPlayStop")
                }
            }

            // Only one row shows the loading spinner at a time: the previous holder's is cleared
            // before this one is set.
            loadingHolder?.binding?.playIv?.setLoading(false)
            loadingHolder = holder
            holder.binding.playIv.setLoading(true)

            //播放路径，如果是本地资源，传本地地址，如果是用户传入的在线资源，则传Url
            player?.reset()
            // reset returns the player to its idle state, which setDataSource needs before a new
            // source is accepted; prepareAsync keeps the main thread free until the prepared
            // callback fires.
            player?.setDataSource(bean.prologueAudio)
            //异步准备，准备完成后，立即播放
            player?.prepareAsync()

            //监听播放器在什么时候准备完成
            player?.setOnPreparedListener {
                //开始播放，因为现在跟其他操作不在同一个线程

                recyclerView.post {
                    holder.binding.playIv.setLoading(false)
                    holder.binding.playIv.startAnim()

                    bean.isMp3Playing = true
                    notifyItemChanged(position, "isMp3Playing")
                }

                // Playback starts directly in the callback while view updates are posted;
                // playingPosition moves to this row only now, once the new audio is ready.
                player?.start()
                playingPosition = position
            }
            //播放结束
            player?.setOnCompletionListener {
                recyclerView.post {
                    holder.binding.playIv.setLoading(false)
                    holder.binding.playIv.stopAnim()

                    bean.isMp3Playing = false
                    notifyItemChanged(position, "isMp3Playing")
                }

                // Clearing playingPosition to -1 makes the next tap treat nothing as playing.
                playingPosition = -1
            }
            val detachListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // 不需要处理
                }

                // Pauses only when this view belongs to the row that is playing; the posted update
                // clears the bean flag so the row binds as idle when it returns.
                override fun onViewDetachedFromWindow(v: View) {
                    // 执行暂停的操作
                    if (null != player && player!!.isPlaying&&playingPosition == position) { // 检查是否正在播放
                        player?.pause()
                        holder.binding.playIv.isSelected = false
                        holder.binding.playMp3Iv.visibility = View.GONE
                        holder.binding.audioIvAnim.visibility = View.VISIBLE

                        recyclerView.post {
                            bean.isMp3Playing = false
                            notifyItemChanged(position, "isMp3Playing")
                        }
                    }
                }
            }
            // put returns the listener already stored for this view, which is removed so repeated
            // taps do not stack listeners on one view.
            detachListeners.put(holder.itemView, detachListener)?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
            holder.itemView.addOnAttachStateChangeListener(detachListener)
        }

    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterSearchBotBinding>,
        position: Int,
        item: IntelligentPeopleBean?,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, item, payloads)
        // Payload binds touch only the play-state views: lastPlayStop always shows idle, and
        // isMp3Playing follows the bean flag.
        if (payloads.isNullOrEmpty()) return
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
                    clearPlayingItem(position)
                }
            } else {
                holder.binding.playIv.isSelected = false
                holder.binding.playMp3Iv.visibility = View.GONE
                holder.binding.audioIvAnim.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterSearchBotBinding> {
        return BaseViewHolder(
            parent,
            AdapterSearchBotBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Stops playback if running, frees the player and nulls it so the next tap creates a new one,
     * then resets the row that was playing.
     */
    fun release() {
        if (player?.isPlaying == true) {
            player?.stop()
        }
        player?.release()
        player = null
        clearPlayingItem(playingPosition)
    }

    /**
     * Resets the row at oldPos.
     */
    fun clearPlayingItem(oldPos: Int) {
        // The bounds check turns positions such as -1 or past the end into a no-op. The reset is
        // posted because RecyclerView throws if notifyItemChanged is called during a layout or
        // bind pass.
        try {
            if (itemCount > 0 && oldPos >= 0 && oldPos < itemCount && recyclerView != null) {
                recyclerView!!.post {
                    getItem(oldPos)?.isMp3Playing = false
                    notifyItemChanged(oldPos, "lastPlayStop")
                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows image results as rounded thumbnails in a list. Each row shows a simulated percentage while
 * its entity is STARTING, or a checkable switch once it is FINISH. Local row indices are shifted
 * by indexOffset before they are compared with, or written to, the shared static
 * AgentImageResultActivity.currentPosition. This lets several adapters share one selection range.
 * A switch tap posts an EventBus event, updates that shared position and then calls the switch
 * listener. A row tap passes an 800 ms debounce and then reaches the item listener.
 */
package com.jaldera.tagent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.AppHolder
import com.component.cornerstone.base.BaseViewHolder
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.jaldera.tagent.R
import com.jaldera.tagent.activity.AgentImageResultActivity
import com.jaldera.tagent.bean.AgentImgResultEntity
import com.jaldera.tagent.bean.EventInt
import com.jaldera.tagent.bean.LoadType
import com.jaldera.tagent.databinding.FragmentAgentImgListItem1Binding
import org.greenrobot.eventbus.EventBus

/**
 *  绑定数据的adpater
 */
class AgentImageItemAdapter(private val indexOffset:Int) :BaseQuickAdapter<AgentImgResultEntity, BaseViewHolder<FragmentAgentImgListItem1Binding>>(){
    /**
     * Both listeners are set through the setters below; while either is null, its callbacks are
     * dropped.
     */
    private var itemClickListener:OnItemClickListener? = null
    private var switchListener:OnSwitchListener? = null
    init {
        setHasStableIds(true)
    }
    interface OnSwitchListener{
        fun onSwitchChanged( position:Int,entity: AgentImgResultEntity?)
    }

    interface OnItemClickListener{
        fun onItemClick(position:Int,entity: AgentImgResultEntity?)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<FragmentAgentImgListItem1Binding> {
        return BaseViewHolder(parent, FragmentAgentImgListItem1Binding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<FragmentAgentImgListItem1Binding>,
        i: Int,
        entity: AgentImgResultEntity?
    ) {
        val binding = holder.binding
        entity?.run {
            when(loadType){
                LoadType.STARTING -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressTv.visibility = View.VISIBLE
                    binding.switchIv .visibility = View.GONE
                    updateProgress(entity,binding)
                }
                LoadType.FINISH -> {
                    binding.progressBar.visibility = View.GONE
                    binding.progressTv.visibility =View.GONE
                    binding.switchIv.visibility = View.VISIBLE
                    // With indexOffset 4 and currentPosition 6, only the row bound at i=2 is
                    // checked.
                    binding.switchIv.isChecked = i == AgentImageResultActivity.currentPosition-indexOffset
                    // The tap posts EventInt(1) before it stores the selection and calls the
                    // listener. It writes back i+indexOffset, so the row in the example above
                    // stores 6. The listener gets the local index i.
                    binding.switchIv.setOnClickListener {
                        EventBus.getDefault().post(EventInt(1))
                        AgentImageResultActivity.currentPosition = i+indexOffset
                        switchListener?.onSwitchChanged(i,entity)
                    }
                }
                else -> {

                }
            }
            // The image loads for every non-null entity, whatever its loadType.
            loadImage(binding,entity)
        }
        val root = binding.root
        // Ignore repeated clicks within 800 ms
        root.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // i and entity are captured at bind time. A Checkable root skips the time check, so
            // every tap on it goes through. Any other root needs more than 800 ms since the last
            // accepted tap, which is stored on the view itself.
            if (currentTimeMillis - root.getLastClickTime() > 800L || root is Checkable) {
                root.setLastClickTime(currentTimeMillis)
                itemClickListener?.onItemClick(i,entity)
            }
        }
    }

    private fun loadImage(binding: FragmentAgentImgListItem1Binding, entity: AgentImgResultEntity) {
        var glideUrl :Any = entity.imgUrl
        if(!entity.imgUrl.startsWith("https://")&&!entity.imgUrl.startsWith("http://")){
            glideUrl  = AppHolder.application.resources.getIdentifier(
                entity.imgUrl, "drawable", AppHolder.application.packageName
            );
        }
        // The image is drawn with 12f rounded corners, and bg_agent_image_place_icon is the
        // placeholder.
        ImageLoader.instance.loadRounded(binding.headImagesIv.context,glideUrl,binding.headImagesIv,12f,R.drawable.bg_agent_image_place_icon)

    }

    private fun updateProgress(entity: AgentImgResultEntity, binding: FragmentAgentImgListItem1Binding) {
        // Each step adds 0 to 4, because Math.random()*5 lies in [0,5) and toInt truncates.
        // Starting from 0, getting above 96 takes at least 25 steps. At that point the method
        // returns without updating the text or rescheduling, so the label keeps its last shown
        // value of at most 96.
        entity.progress += (Math.random()*5).toInt()
        if(entity.progress>96){
            return
        }
        binding.progressTv?.text = String.format("%d%%",entity.progress)
        // The next step runs 3 seconds later through the label view's handler. Each STARTING bind
        // starts another such chain on the same entity.
        binding.progressTv?.postDelayed(object : Runnable {
            override fun run() {
                updateProgress(entity,binding)
            }
        }, 3000)

    }

    fun setSwitchListener(switchListener: OnSwitchListener?) {
        this.switchListener = switchListener
    }
    fun setItemClickListener(clickListener: OnItemClickListener?) {
        this.itemClickListener = clickListener
    }
}

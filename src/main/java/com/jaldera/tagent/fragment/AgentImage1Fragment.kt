/*
 * Shows a two-column grid of generated images for the prompt and person taken from the host
 * AgentImageResultActivity, and polls the view model until images arrive or an error or timeout
 * occurs. On view creation the grid is set up first, then the result LiveData is observed and
 * polling starts with four placeholder tiles. Each non-empty result swaps the placeholders for
 * finished entries by index, stops polling and notifies the FinishListener. A null result, or
 * empty results for more than 30 seconds after the first response, switches to a tappable error
 * text that restarts polling. EventBus is registered while the grid is set up and unregistered in
 * onDestroy, and an EventInt of type 1 forces a full adapter rebind.
 */
package com.jaldera.tagent.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.EventTracker
import com.component.cornerstone.base.BaseFragment
import com.blankj.utilcode.util.SizeUtils.dp2px
import com.jaldera.tagent.R
import com.jaldera.tagent.activity.AgentImageResultActivity
import com.jaldera.tagent.activity.AgentImageResultDetailActivity
import com.jaldera.tagent.adapter.AgentImageItemAdapter
import com.jaldera.tagent.bean.AgentImgResultEntity
import com.jaldera.tagent.bean.EventInt
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.LoadType
import com.jaldera.tagent.databinding.FragmentAgentImgList1Binding
import com.jaldera.tagent.viewmodel.AgentImageResultViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgentImage1Fragment : BaseFragment<FragmentAgentImgList1Binding>() {

    /**
     * Set at each startLoading call and read back when the generation time is reported; outside
     * code can only read it.
     */
    var requestStartTime: Long = 0
        private set

    interface ImageClickListener {
        fun onImageClick(fragmentId: Int, itemId: Int, url: String)
    }
    private var itemClickListener: ImageClickListener? = null
    private var finishListener: FinishListener? = null
    private val viewModel: AgentImageResultViewModel by lazy {
        ViewModelProvider(this)[AgentImageResultViewModel::class.java]
    }
    private var agentCode :String? = null
    private var prompt :String? = null
    private var person: IntelligentPeopleBean? = null
    /**
     * The fragment's own hashCode is passed to the adapter, and the same value is sent as
     * fragmentId in onImageClick.
     */
    private var  adapter = AgentImageItemAdapter(hashCode())
    private var items= arrayListOf<AgentImgResultEntity>()
    interface FinishListener {
        fun onFinish()
    }

    private fun startLoading() {
        requestStartTime = System.currentTimeMillis()
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.pictureResult.observe(viewLifecycleOwner){
            if(firstResponseTime == 0L){
                // 记录首次返回的时间
                firstResponseTime = System.currentTimeMillis()
            }
            if(it!=null){
                val l = it.images
                if(l.size<=0){
                    // firstResponseTime is only reset when a round ends, so for empty results it
                    // keeps the time of the first empty response. Example: first empty response at
                    // t=0, another at t=30.5 s; 30500 > 30000, so polling stops on this branch.
                    if(System.currentTimeMillis()-firstResponseTime>timeoutMillis) {
                        viewModel.cancelPolling()
                        if(l.size>0) {
                            finishListener?.onFinish()
                            // 重置首次响应时间
                            firstResponseTime = 0

                            val list = arrayListOf<AgentImgResultEntity>()
                            adapter.items.forEach {
                                if(it.loadType == LoadType.FINISH){
                                    list.add(it)
                                }
                            }
                            adapter.submitList(list)

                            // 上报生成智能体耗时
                            EventTracker.track("net_create_agent_time") {
                                it.put("type", System.currentTimeMillis() - requestStartTime)
                            }
                        }else{
                            // The error text replaces the grid, and tapping it restarts polling.
                            binding?.recyclerItem?.visibility = View.GONE
                            binding?.tvError?.visibility = View.VISIBLE
                            // 重置首次响应时间
                            firstResponseTime = 0
                            EventTracker.trackWithFlush("net_create_agent_bg_error")
                        }
                        // Stops the observer from reaching the image handling below for this
                        // timed-out result.
                        return@observe
                    }
                }
                if(l.isNotEmpty()){
                    binding?.recyclerItem?.visibility = View.VISIBLE
                    binding?.tvError?.visibility = View.GONE
                    var index = 0
                    // 重置首次响应时间
                    firstResponseTime = 0
                    // Only slots whose URL differs are replaced. Example: four placeholders and
                    // two returned images replace slots 0 and 1 with finished entries at 100,
                    // while slots 2 and 3 keep the placeholder.
                    l.forEach {
                        val s = it.url
                        val item = adapter.getItem(index)
                        if(item?.imgUrl!=s) {
                            val itemT = getItem(index, s)
                            adapter.set(index,itemT)
                        }
                        index++
                    }
                    if(l.isNotEmpty()) {
                        viewModel.cancelPolling()
                        finishListener?.onFinish()
                    }
                }
            }else{
                // A null result ends polling at once, with no timeout wait.
                viewModel.cancelPolling()
                binding?.recyclerItem?.visibility = View.GONE
                binding?.tvError?.visibility = View.VISIBLE
                // 重置首次响应时间
                firstResponseTime = 0
                EventTracker.trackWithFlush("net_create_agent_bg_error")
            }
        }
        // Polling starts only when onAttach found a person and the prompt is non-empty. agentCode
        // may still be null here.
        person?.let {
            prompt?.let { key ->
                if(key.isNotEmpty()) {
                    viewModel.startPolling(it.id, agentCode, key)
                    adapter.submitList(buildPlaceholders(LoadType.STARTING))
                }
            }
        }
    }

    private var firstResponseTime: Long = 0
    /**
     * Measured in milliseconds against firstResponseTime.
     */
    private val timeoutMillis: Long = 30000

    /**
     * Clears and refills the shared items list, then returns that same instance. The placeholder
     * string is also matched in the item click handler to tell unfinished tiles apart.
     */
    private fun buildPlaceholders(type: LoadType): ArrayList<AgentImgResultEntity> {
        items.clear()
        items.add(AgentImgResultEntity(type, "bg_agent_image_place_icon", false, 0))
        items.add(AgentImgResultEntity(type, "bg_agent_image_place_icon", false, 0))
        items.add(AgentImgResultEntity(type, "bg_agent_image_place_icon", false, 0))
        items.add(AgentImgResultEntity(type, "bg_agent_image_place_icon", false, 0))
        return items
    }

    override fun onBindingCreated(binding: FragmentAgentImgList1Binding, savedInstanceState: Bundle?) {
        // initView runs first so the layout manager, listeners and adapter are in place before
        // results arrive.
        initView()
        startLoading()
    }

    private fun initView(){
        // The check keeps repeated view creation from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        binding?.recyclerItem?.layoutManager = GridLayoutManager(context,2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
        }
        // Retry path: brings the grid back, resets it to four placeholders and polls again with
        // the same person, agentCode and prompt.
        binding?.tvError?.setOnClickListener {
            binding?.recyclerItem?.visibility = View.VISIBLE
            binding?.tvError?.visibility = View.GONE
            person?.let {
                prompt?.let { key ->
                    if(key.isNotEmpty()) {
                        adapter.submitList(buildPlaceholders(LoadType.STARTING))
                        viewModel.startPolling(it.id,agentCode,key)
                    }
                }
            }
        }
        // Turning off the item animator means slot replacements are not animated.
        binding?.recyclerItem?.itemAnimator = null
        binding?.recyclerItem?.let {
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // A view that has no adapter position gets no offsets.
                    if (position < 0) return

                    val verticalSpacing = dp2px(8F)
                    val spacing = dp2px(4F)
                    val longSpacing = dp2px(16F)

                    // 根据行列位置设置间距逻辑
                    outRect.top = verticalSpacing

                    // 判断是否是列首（偶数索引为左侧列）
                    val isFirstColumn = position % 2 == 0
                    // 列首左侧间距16dp，右侧间距4dp
                    if (isFirstColumn) {
                        // Example with two columns: position 2 is even, so it is the left column
                        // with 16dp outside and 4dp inside. Position 3 is the right column and
                        // gets the mirror image.
                        outRect.left = longSpacing
                        outRect.right = spacing
                    } else {
                        // 列尾右侧间距16dp，左侧间距4dp
                        outRect.left = spacing
                        outRect.right = longSpacing
                    }
                }
            })
        }
        adapter.setSwitchListener(object : AgentImageItemAdapter.OnSwitchListener {
            override fun onSwitchChanged(position: Int, item: AgentImgResultEntity?) {
                // The URL is stored in a static field on the activity before the listener is
                // called. A null item gives an empty URL string.
                AgentImageResultActivity.pictureUrl = item?.imgUrl
                itemClickListener?.onImageClick(this@AgentImage1Fragment.hashCode(), position, item?.imgUrl ?: "")
            }
        })
        adapter.setItemClickListener(object : AgentImageItemAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: AgentImgResultEntity?) {
                item?.let {
                    // Tiles with an empty URL or the placeholder string show a "generating" toast.
                    // Only real URLs open the detail page.
                    if (it.imgUrl.isNotEmpty()) {
                        if (it.imgUrl != "bg_agent_image_place_icon")
                            openDetailPage(it.imgUrl)
                        else {
                            Toast.makeText(activity,R.string.picture_generating,Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(activity,R.string.picture_generating,Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        binding?.recyclerItem?.adapter = adapter
    }

    /**
     * position is not used. Each call builds a finished entry for the URL with progress 100.
     */
    private fun getItem(position: Int, url: String): AgentImgResultEntity {
        return AgentImgResultEntity(LoadType.FINISH, url, false, 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(ei: EventInt) {
        // Any other type is ignored.
        if(ei.type == 1) {
            refreshAdapter()
        }
    }

    private fun openDetailPage(url: String?) {
        val intent = Intent(context, AgentImageResultDetailActivity::class.java)
        // The detail activity reads the URL from the "images_url" extra.
        intent.putExtra("images_url", url)
        startActivity(intent)
    }

    private fun refreshAdapter(){
        // Rebinds every tile without diffing.
        adapter.notifyDataSetChanged()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAgentImgList1Binding {
        // Inflated without a parent container.
        return FragmentAgentImgList1Binding.inflate(inflater)
    }

    fun setItemClickListener(listener: ImageClickListener){
        itemClickListener = listener
    }

    fun setFinishListener(listener: FinishListener){
        finishListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With any other host, agentCode, prompt and person stay null, and startLoading does not
        // poll.
        if(context is AgentImageResultActivity) {
            agentCode = context.url
            prompt = context.key
            person = context.bot
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initView, which runs from onBindingCreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Polling stops when the view goes away, because the observer tied to the view's lifecycle
        // no longer receives results.
        viewModel.cancelPolling()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}

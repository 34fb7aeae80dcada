/*
 * Shows a two-column staggered list of IntelligentPeopleBean items, loaded page by page from
 * ApiClient.apiService.getHumanList using the current sortType. onViewCreated wires the search,
 * VIP and filter buttons. The filter popup changes sortType and calls startRefresh, and both
 * subscribed EventBus events call startRefresh too. loadMoreData runs the request on the IO
 * dispatcher, then switches to the main thread. If the fragment is still attached, it passes the
 * list to onDataLoaded, or an empty list on any failure; onDataLoaded toggles the error view
 * before handing off to the base class. The VIP StateListener is registered in onViewCreated and
 * removed in onDestroyView.
 */
package com.jaldera.tagent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.billing2.StateListener
import app.billing2.RecordUri
import app.bootstrap.EventTracker
import app.recorder.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.base.BaseLoadMoreFragment
import com.component.network.entity.RequestBotListBody
import com.jaldera.net.ApiClient
import com.jaldera.tagent.R
import com.jaldera.tagent.activity.BotCenterAct
import com.jaldera.tagent.activity.SearchAct
import com.jaldera.tagent.adapter.FindAdapter
import com.jaldera.tagent.bean.AgentEvent
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.LoginEvent
import com.jaldera.tagent.databinding.FragmentTabFindBinding
import com.jaldera.tagent.view.DemoPopup
import com.jaldera.vip.VipManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import retrofit2.HttpException

class FindFragment : BaseLoadMoreFragment<FragmentTabFindBinding, IntelligentPeopleBean>() {

    /**
     * VIP状态观察者
     */
    private lateinit var observer: StateListener

    /**
     * 筛选弹出框
     */
    private var popup: DemoPopup? = null

    // 排序类型 1-默认 2-最近更新 3-高赞
    private var sortType = 1

    /**
     * Cached by createAdapter so one instance is reused; onLazyInvisible releases its player, and
     * does nothing while this is still null.
     */
    private var adapter6: FindAdapter? = null

    /**
     * Each call installs a fresh vertical two-span StaggeredGridLayoutManager on the same
     * RecyclerView before returning it.
     */
    override fun getRecyclerView(): RecyclerView {
            // 两列瀑布流布局
            val layoutManager= StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
            // 设置布局管理器
            requireBinding().recyclerView.layoutManager = layoutManager
            return requireBinding().recyclerView
        }
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = requireBinding().refreshLayout

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTabFindBinding {
        // The container is not passed, so the root view is inflated without a parent.
        return FragmentTabFindBinding.inflate(inflater)
    }

    override fun onLazyInvisible() {
        super.onLazyInvisible()
        EventTracker.trackWithFlush("discover_show")

        // Stops playback held by the adapter whenever the tab becomes invisible.
        adapter6?.releasePlayer()

    }

    /**
     * 事件监听
     * 回调AgentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: AgentEvent) {
        // Only CREATE_AEGENT is handled; every other state is ignored.
        when (event.state) {
            AgentEvent.CREATE_AEGENT -> {
                startRefresh()
            }
        }
    }

    /**
     * 创建列表项适配器
     */
    override fun createAdapter(): BaseQuickAdapter<IntelligentPeopleBean, *> {
        // Returning the cached adapter keeps a single instance across repeated calls.
        if (adapter6 != null) return adapter6!!
        adapter6 = FindAdapter { bean ->
            BotCenterAct.startWithBean(requireActivity(), bean)
        }
        return adapter6!!
    }

    /**
     * 资源销毁
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            VipManager.instance.removeListener(observer)
        } catch (e: Throwable) {
            // 忽略：observer可能尚未初始化
        }
    }

    /**
     * 视图创建回调
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * 搜索功能
         */
        requireBinding().ivSearch.setOnClickListener { onSearchClick(it) }
        /**
         * vip功能，先检查是否可以启用
         */
        val ivVip = requireBinding().ivVip
        // The starting visibility comes from shouldShowAds, but later updates come from the
        // listener and depend only on isPaid.
        ivVip.visibility = if (VipManager.instance.shouldShowAds(this.requireContext())) View.VISIBLE else View.GONE
        ivVip.setOnClickListener { onVipClick(it) }
        // Kept in a field so that onDestroyView can remove the same listener instance that is
        // registered here.
        observer = StateListener { state -> updateVipVisibility(ivVip, state) }
        val context = requireContext()
        VipManager.instance.addListener(context, observer)

        /**
         * 筛选功能
         */
        requireBinding().llFilter.setOnClickListener { onFilterClick(it) }
        // The safe call skips wiring when the binding's refreshLayout2 is null; a pull reloads
        // directly instead of going through startRefresh.
        requireBinding().refreshLayout2?.setOnRefreshListener { onRefreshRequested() }
    }

    /**
     * 下拉刷新事件
     */
    private fun onRefreshRequested() {
        // Resetting first makes the request ask for the first page, and makes onDataLoaded treat
        // the result as the first page.
        pageState.resetPage()
        loadMoreData()
    }

    /**
     * 筛选点击回调
     */
    internal fun onFilterClick(view: View) {
        showFilterPopup(view)
    }

    /**
     * vip点击回调
     */
    private fun onVipClick(view: View) {
        VipManager.instance.requireLoginForSubscribe(requireActivity(), "find")
    }

    /**
     * 跳转搜索
     */
    private fun onSearchClick(view: View) {
        EventTracker.track("search_click")
        SearchAct.start(requireActivity())
    }

    /**
     * Vip状态回调
     */
    private fun updateVipVisibility(ivVip: ImageView, state: RecordUri) {
        // For example, a paid state hides the VIP icon, and any unpaid state shows it again.
        val shouldHideVip: Boolean = state.isPaid()
        ivVip.visibility = if (shouldHideVip) View.GONE else View.VISIBLE
    }

    /**
     * 显示筛选弹出框
     */
    private fun showFilterPopup(view: View) {
        // The popup and its tab listener are built only on the first click; later clicks reuse
        // them.
        if (popup == null) {
            popup = DemoPopup(view.context)
            popup?.setBackgroundColor(0)
            popup?.setMinWidth(200)
            popup?.setTabClickListener { v->
                onSortOptionSelected(v)
            }
        }
        // Highlights the current sort each time the popup is shown, so the choice survives
        // reopening.
        popup?.selectTab(sortType)
        popup?.setOverlayStatusbar(false)?.setPopupGravity(0)?.setAlignBackgroundGravity(0)
            ?.setAlignBackground(true)?.setOverlayStatusbarMode(0)?.setOverlayNavigationBar(false)
        popup?.setDismissAnimation(AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP.duration(100))?.toDismiss())
            ?.setShowAnimation(AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP.duration(100))?.toShow())
        popup?.showPopupWindow(view)
    }

    /**
     * 下拉筛选回调
     */
    private fun onSortOptionSelected(view:View){
        popup?.dismiss()
        // For example, tapping hotCountTv sets 3, lastTimeTv sets 2, and any other view id falls
        // back to 1.
        sortType = when (view.id) {
            R.id.lastTimeTv -> 2  // 按照编辑时间排序
            R.id.hotCountTv -> 3  // 按照热度排序
            else -> 1             // 默认排序
        }
        startRefresh()
    }

    /**
     * 拉取数据
     */
    override fun loadMoreData() {
        // The scope is not tied to the fragment's lifecycle, so the response can arrive after the
        // view is gone; that is why each main-thread block checks the fragment's state.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The argument order is sort type, then page number, then page size.
                val body = RequestBotListBody( sortType,pageState.page, pageState.pageSize)//拉取人类信息（tab发现下边的信息）
                val response = ApiClient.apiService.getHumanList(body)
                withContext(Dispatchers.Main) {
                    // 检查 Fragment 状态，防止在后台时操作 UI
                    if (!isDetached && !isRemoving && activity != null && view != null){
                        val dataMap = response.data
                        val code = response.code

                        val list = dataMap?.list

                        // A missing data map, a null or non-zero code (for example 401), or a null
                        // list all yield an empty list, so the base class still gets a result.
                        if (dataMap == null || code == null || code != 0 || list == null){
                            onDataLoaded(ArrayList())
                            return@withContext
                        }
                        onDataLoaded(list)
                    }
                }

            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    // 检查 Fragment 状态，防止在后台时操作 UI
                    if (!isDetached && !isRemoving && activity != null && view != null){
                        onDataLoaded(ArrayList())
                    }
                }
            }catch (e:Throwable){
                withContext(Dispatchers.Main) {
                    // 检查 Fragment 状态，防止在后台时操作 UI
                    if (!isDetached && !isRemoving && activity != null && view != null){
                        onDataLoaded(ArrayList())
                    }
                }
            }
        }
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: LoginEvent) {
        // A login reloads the whole list.
        startRefresh()
    }

    override fun onDataLoaded(newData: List<IntelligentPeopleBean>?) {
        // The error view appears only when the first page is empty and there is no network. An
        // empty first page while online leaves its visibility unchanged, and any other result
        // hides it.
        if (pageState.isFirstPage() && (newData.isNullOrEmpty())){
            if (!NetworkUtils.isNetworkAvailable(requireActivity())){
                requireBinding().rlError.visibility = View.VISIBLE
            }
        }else if(requireBinding().rlError.visibility == View.VISIBLE){
            requireBinding().rlError.visibility = View.GONE
        }

        // Stops the pull indicator on both the success and failure paths before the base class
        // handles the data.
        requireBinding().refreshLayout2?.isRefreshing = false
        super.onDataLoaded(newData)
    }
}

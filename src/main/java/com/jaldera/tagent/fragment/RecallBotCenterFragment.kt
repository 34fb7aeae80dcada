/*
 * Shows one bot's recall entries as a paged list that is loaded from the server in a sort order
 * the user picks. onViewCreated reads botId and botBean from the arguments, wires up the filter
 * popup and the scroll listener, and registers for EventBus events. loadMoreData fetches a page on
 * an IO coroutine and passes the result to onDataLoaded on the main thread. A tab chosen in the
 * popup changes sortType and restarts the load. EventBus events keep the scroll position in step
 * with other screens and update like counts on rows already shown.
 */
package com.jaldera.tagent.fragment

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.bootstrap.EventTracker

import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.base.BaseLoadMoreFragment
import com.component.network.base.ApiResponse
import com.google.gson.JsonObject
import com.jaldera.net.ApiClient
import com.jaldera.tagent.R
import com.jaldera.tagent.activity.RecallDetailActivity
import com.jaldera.tagent.adapter.RecallListAdapter
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.RecallEntity
import com.jaldera.tagent.bean.ResponseRecallList
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.FragmentBotRecallBinding
import com.jaldera.tagent.view.DemoPopup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

import retrofit2.HttpException

class RecallBotCenterFragment : BaseLoadMoreFragment<FragmentBotRecallBinding, RecallEntity>() {
    companion object {}

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBotRecallBinding {
        return FragmentBotRecallBinding.inflate(inflater)
    }

    /**
     * 0 while the filter scroller sits at its top and 1 otherwise. It guards the TYPE1003 posts so
     * that leaving the top is announced only once.
     */
    var filterState = 0
    private var botBean: IntelligentPeopleBean? = null
    private var filterPopup: DemoPopup? = null
    private var sortType = 1//1默认排序，2最新排序，3热门排序
    private var botId = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        botId = arguments?.getString("botId").toString()
        // On API 33 and later the typed lookup is used. On older versions the cast throws when the
        // value is missing or has another type, and the catch then leaves botBean null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "botBean",
                IntelligentPeopleBean::class.java
            )
        } else {
            try {
                arguments?.getSerializable("botBean") as IntelligentPeopleBean
            } catch (e: Exception) {
                null
            }
        }.let {
            botBean = it
        }
        requireBinding().llFilter.setOnClickListener {
            showFilterPopup(it)
        }
        // While at the top, TYPE1003 with 0 is posted on every scroll callback. Scrolling away
        // posts 1 only on the first callback after the top, because filterState is already 1 after
        // that.
        requireBinding().scrollerLayoutFilter.setOnVerticalScrollChangeListener { _, _, _, _ ->
            if (requireBinding().scrollerLayoutFilter.isScrollTop()) {
                EventBus.getDefault().post(SimpleEvent(SimpleEvent.TYPE1003, 0))
                filterState = 0
            } else {
                if (filterState == 0) {
                    EventBus.getDefault().post(SimpleEvent(SimpleEvent.TYPE1003, 1))
                    filterState = 1
                }
            }

        }
        // EventBus throws if a subscriber registers twice, so this check covers the case where the
        // view is recreated on the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so events stop once the binding views are
        // gone.
        EventBus.getDefault().unregister(this)
    }

    override fun getRecyclerView(): RecyclerView {
        return requireBinding().recyclerView
    }

    /**
     * No swipe-refresh layout is supplied. Reloading is triggered through startRefresh when the
     * sort order changes.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    /**
     * This runs on the main thread because both branches touch views or the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: SimpleEvent) {
        if (event.type == SimpleEvent.TYPE1002) {
            event.data?.let {
                // A value of 0 scrolls back to llTop. Any other Int scrolls to the filter
                // scroller. filterState is set to match, so the scroll listener's next post stays
                // consistent.
                if (it as Int == 0) {
                    requireBinding().scrollerLayout.scrollToChild(requireBinding().llTop)
                    filterState = 0
                } else {
                    requireBinding().scrollerLayout.scrollToChild(requireBinding().scrollerLayoutFilter)
                    filterState = 1
                }
            }
        } else if (event.type == SimpleEvent.TYPE1005) {
            //修改回忆点赞状态
            if (event.data != null && event.data is Int && event.data2 != null && event.data2 is RecallEntity) {
                val index = event.data as Int
                val updateRecallInfo = event.data2 as RecallEntity
                // The index is bounds-checked and the row's recallId must match before anything is
                // copied. For example, with 3 items, index 3 is ignored, and a row that now holds
                // a different recall is left alone. Only likeStatus and likeCount are copied, and
                // the "likeStatus" payload asks the adapter for a partial rebind.
                if (index >= 0 && index < (adapter?.itemCount
                        ?: 0) && (adapter.getItem(index) as RecallEntity?)?.recallId == updateRecallInfo.recallId
                ) {
                    (adapter.getItem(index) as RecallEntity?)?.let {
                        it.likeStatus = updateRecallInfo.likeStatus
                        it.likeCount = updateRecallInfo.likeCount
                        adapter.notifyItemChanged(index, "likeStatus")
                    }
                }
            }
        }
    }

    fun  showDescribe( interviewCount: String, botBean: IntelligentPeopleBean){
        requireBinding().tvDescribe.setText(interviewCount)
    }

    private fun showFilterPopup(view: View) {
        // The popup is created once and reused. The tab listener is attached only when the popup
        // is created.
        if (filterPopup == null) {
            filterPopup =
                DemoPopup(view.context).apply { setBackgroundColor(0) }
            filterPopup?.setMinWidth(200)
            filterPopup?.let {
                it.setTabClickListener { view: View ->
                    onSortItemClick(view)
                }
            }
        }
        filterPopup?.let {
            // The tab for the current sortType is highlighted each time the popup opens.
            it.selectTab(sortType)
        }
        filterPopup?.setOverlayStatusbar(false)?.setPopupGravity(
            Gravity.NO_GRAVITY
        )?.setAlignBackgroundGravity(
            Gravity.NO_GRAVITY
        )?.setAlignBackground(true)?.setOverlayStatusbarMode(
            0
        )?.setOverlayNavigationBar(false)
        filterPopup?.setDismissAnimation(
            AnimationHelper.asAnimation().withTranslation(
                TranslationConfig.TO_TOP.duration(100L)
            ).toDismiss()
        )?.setShowAnimation(
            AnimationHelper.asAnimation().withTranslation(
                TranslationConfig.FROM_TOP.duration(100L)
            ).toShow()
        )
        filterPopup?.showPopupWindow(
            view
        )
    }

    private fun onSortItemClick(view: View) {
        filterPopup?.let {
            it.dismiss()
        }

        // Maps the clicked tab to a sort order: lastTimeTv gives 2, hotCountTv gives 3, and any
        // other view gives 1. startRefresh then reloads the list with that order.
        sortType = if (view.id == R.id.lastTimeTv) 2 else if (view.id == R.id.hotCountTv) 3 else 1
        startRefresh()
    }

    override fun loadMoreData() {
        // The network call runs on Dispatchers.IO. Every path that touches the fragment switches
        // back to Main first.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var dataObj: ApiResponse<ResponseRecallList>
                val apiService = ApiClient.apiService;
                // The request body carries orderBy (sortType), pageNum (pageState.page) and
                // humanId (botId).
                val objTest = JsonObject()
                objTest.apply {
                    addProperty("orderBy", sortType)

                    addProperty("orderBy", sortType)
                    addProperty("pageNum", pageState.page)
                    addProperty("humanId", botId.toString())
                }
                dataObj = apiService.getHumanRecallList(objTest)
                withContext(Dispatchers.Main) {
                    // Results are dropped if the fragment is detached, being removed, or has no
                    // activity, so onDataLoaded never touches a fragment that is gone.
                    if (!isDetached && !isRemoving && activity != null) {

                        // Null data, a null or nonzero code, and a null list are all treated as an
                        // empty page. For example, code 1 with a full list still calls
                        // onDataLoaded with an empty list.
                        if (dataObj.data == null) {
                            onDataLoaded(ArrayList())
                        } else {
                            if (dataObj.code == null || dataObj.code != 0) {

                                onDataLoaded(ArrayList())
                            } else {
                                val response = dataObj.data as ResponseRecallList
                                if (response.list == null) {
                                    onDataLoaded(ArrayList())
                                } else {
                                    onDataLoaded(response.list as List<RecallEntity>)
                                }
                            }
                        }
                    }
                }
            } catch (e: HttpException) {
                // An HTTP error also produces an empty page, under the same lifecycle guard as a
                // normal result.
                withContext(Dispatchers.Main) {
                    if (!isDetached && !isRemoving && activity != null) {
                        onDataLoaded(ArrayList())
                    }
                }
            } catch (e: Throwable) {
                // Any other failure, including a bad cast of the response, is handled the same way
                // as an HTTP error.
                withContext(Dispatchers.Main) {
                    if (!isDetached && !isRemoving && activity != null) {
                        onDataLoaded(ArrayList())
                    }
                }
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<RecallEntity, *> {
        return RecallListAdapter(
            { recallEntity, index ->
                EventTracker.track("agentdetails_memories_click") { pp ->
                    pp.put("type", "${botBean?.name}:$botId")
                }
                // Before the detail screen opens, the click is tracked with type "name:botId". The
                // name part is botBean's name and can be the text "null" if botBean is missing.
                // The entity and its list index are passed to the detail screen.
                RecallDetailActivity.start(requireContext(), recallEntity, index)
            }
        )
    }
}

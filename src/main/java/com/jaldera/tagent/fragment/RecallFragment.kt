/*
 * Shows a paged list of recall items fetched through ApiClient, ordered by the view model's
 * selected type. loadMoreData sends the request off the main thread, then returns to the main
 * thread and always ends in onDataLoaded, which hides both the progress bar and the swipe spinner.
 * startRefresh shows the progress bar unless the swipe spinner is already showing. EventBus is
 * registered in onViewCreated and unregistered in onDestroyView. In between, a SimpleEvent of type
 * TYPE1005 updates the like fields of one row, and a LoginEvent reloads the list.
 */
package com.jaldera.tagent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.base.BaseLoadMoreFragment
import com.component.network.entity.RequestBotListBody
import com.jaldera.net.ApiClient
import com.jaldera.tagent.activity.RecallDetailActivity
import com.jaldera.tagent.adapter.RecallListAdapter
import com.jaldera.tagent.bean.LoginEvent
import com.jaldera.tagent.bean.RecallEntity
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.FragmentRecallListBinding
import com.jaldera.tagent.viewmodel.TabSeleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

class RecallFragment : BaseLoadMoreFragment<FragmentRecallListBinding, RecallEntity>() {

    /**
     * Stays null until onViewCreated, which builds a new instance each time the view is created.
     */
    var viewModel: TabSeleModel? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecallListBinding {
        return FragmentRecallListBinding.inflate(inflater)
    }

    // 按选中的类型（1、2、3）把第一个值给对应按钮，其余按钮用第二个值
    private fun applyButtonInputTypes(buttonRecommend: Int, buttonOthers: Int) {
        // A null selectType, or any value other than 1, 2 or 3, leaves all three buttons
        // unchanged. For example, selectType 2 with (1, 0) gives hotRadioButton 1 and the other
        // two buttons 0.
        when (viewModel?.selectType) {
            3 -> {
                requireBinding().dataButton.inputType = buttonOthers
                requireBinding().hotRadioButton.inputType = buttonOthers
                requireBinding().recommendButton.inputType = buttonRecommend
            }

            1 -> {
                requireBinding().dataButton.inputType = buttonRecommend
                requireBinding().hotRadioButton.inputType = buttonOthers
                requireBinding().recommendButton.inputType = buttonOthers
            }

            2 -> {
                requireBinding().dataButton.inputType = buttonOthers
                requireBinding().hotRadioButton.inputType = buttonRecommend
                requireBinding().recommendButton.inputType = buttonOthers
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: SimpleEvent) {
        if (event.type == SimpleEvent.TYPE1005) {
            // Both payload types are checked before the casts below, so an event with other data
            // is ignored.
            if (event.data != null && event.data is Int) {
                if (event.data2 != null && event.data2 is RecallEntity) {
                    val index = event.data as Int
                    val itemNew = event.data2 as RecallEntity
                    // If the adapter is null the range is 0..<0, which is empty, so nothing is
                    // updated.
                    if (index in 0..<(adapter?.itemCount ?: 0)) {
                        val item = adapter?.getItem(index)
                        // The row is patched only if it still holds the same recallId, so a list
                        // that changed in the meantime does not get another item's like data.
                        if (item?.recallId == itemNew.recallId) {
                            adapter?.getItem(index)?.let {
                                it.likeStatus = itemNew.likeStatus
                                it.likeCount = itemNew.likeCount
                                // 刷新单个条目
                                adapter?.notifyItemChanged(
                                    index,
                                    "likeStatus"
                                ) // 使用唯一标识符 "likeStatus" 只刷新点赞区域
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: LoginEvent) {
        // Reloads the list from the first page after a login event.
        startRefresh()
    }

    override fun loadMoreData() {
        // This scope is not tied to the fragment's lifecycle, so each main-thread block below
        // checks the fragment state before touching views.
        CoroutineScope(Dispatchers.Default).launch {
            val category = viewModel?.selectType
            try {
                val response =
                    ApiClient.apiService.getRecallList(
                        RequestBotListBody(
                            orderBy = category?.plus(1) ?: 2,
                            pageNum = pageState.page,
                            pageSize = pageState.pageSize
                        )
                    )
                withContext(Dispatchers.Main) {
                    // onDataLoaded works on the binding, so the result is dropped if the view is
                    // gone.
                    if (isDetached || isRemoving || activity == null || view == null) return@withContext
                    // 使用安全调用解包 response.data，如果 data 为 null，则使用空列表作为回退值。
                    response.data?.let { data ->
                        if (response.code == 0) {
                            // A nonzero code, null data or a null list all become an empty list,
                            // so the loading indicators are always cleared.
                            if (data.list == null) onDataLoaded(ArrayList())
                            else onDataLoaded(data.list as List<RecallEntity>)
                        } else onDataLoaded(
                            ArrayList()
                        )
                    } ?: onDataLoaded(ArrayList())
                }
            } catch (e: HttpException) {
                // HTTP errors and any other Throwable end the same way as an empty page.
                withContext(Dispatchers.Main) {
                    // 检查 fragment 是否处于活动状态
                    if (isDetached || isRemoving || activity == null || view == null) return@withContext

                    onDataLoaded(ArrayList<RecallEntity>())
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    // 检查 fragment 是否处于活动状态
                    if (isDetached || isRemoving || activity == null || view == null) return@withContext

                    onDataLoaded(ArrayList<RecallEntity>())
                }
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<RecallEntity, *> {
        // A click opens the detail screen with the clicked item and its adapter position.
        return RecallListAdapter({ data, position ->
            RecallDetailActivity.start(requireActivity(), data, position)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onViewCreated, so events stop arriving once the view no
        // longer exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = TabSeleModel()
        requireBinding().viewModel = viewModel

        requireBinding().lifecycleOwner = this

        // Sets the starting button state for the current selectType.
        applyButtonInputTypes(1, 0)

        viewModel?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                // 选中类型属性（BR id 14）变化时刷新
                if (propertyId == 14) {
                    // Reloads for the new type, then updates the buttons to match it.
                    startRefresh()
                    applyButtonInputTypes(1, 0)
                }
            }
        })


        // EventBus throws if a subscriber registers twice, and this method runs again whenever the
        // view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        requireBinding().swipeRefreshLayout?.setOnRefreshListener {
            // A pull is ignored while the progress bar shows that a startRefresh load is already
            // running, so no second request is sent.
            if (requireBinding().progressBar.visibility != View.VISIBLE) {
                startRefresh()
            }
        }
    }

    override fun getRecyclerView(): RecyclerView = requireBinding().recyclerView

    override fun onDataLoaded(results: List<RecallEntity>?) {
        super.onDataLoaded(results)
        // Both indicators are cleared whether the load gave results or an empty fallback.
        requireBinding().progressBar.visibility = View.GONE
        requireBinding().swipeRefreshLayout?.isRefreshing = false
    }

    override fun startRefresh() {
        super.startRefresh()
        // The progress bar is shown only when the swipe spinner is not already visible, so only
        // one indicator appears at a time.
        if (requireBinding().swipeRefreshLayout?.isRefreshing == false) {
            requireBinding().progressBar.visibility = View.VISIBLE
        }
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        // The swipe layout is handled directly in this class through the binding rather than
        // passed out through this override.
        return null
    }
}

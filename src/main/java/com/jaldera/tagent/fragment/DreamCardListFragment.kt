/*
 * Shows a paged, two-column grid of dream cards fetched through ApiClient, filtered by the humanId
 * and listType arguments. loadMoreData sends the request on the IO dispatcher, then switches to
 * the main thread to call onDataLoaded. Any error or missing data becomes an empty list.
 * onDataLoaded shows or hides the error panel and stops the refresh spinner before handing the
 * page to the base class. Pull-to-refresh resets paging before loading again, and each return to
 * visibility calls startRefresh.
 */
package com.jaldera.tagent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.recorder.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadState.LoadState
import com.component.cornerstone.base.BaseLoadMoreFragment
import com.google.gson.JsonObject
import com.jaldera.net.ApiClient
import com.jaldera.tagent.R
import com.jaldera.tagent.activity.ImageBrowserAct
import com.jaldera.tagent.adapter.DreamCardListAdapter
import com.jaldera.tagent.bean.DreamEntry
import com.jaldera.tagent.bean.DreamEntryList
import com.jaldera.tagent.databinding.FragmentDreamListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

open class DreamCardListFragment : BaseLoadMoreFragment<FragmentDreamListBinding, DreamEntry>() {
    var humanId = -1
    var listType = 0

    override fun initContent(binding: FragmentDreamListBinding, bundle: Bundle?) {
        // The fragment must be given an arguments Bundle. Missing keys fall back to -1 for humanId
        // and 0 for listType.
        humanId = arguments?.getInt("humanId", -1)!!
        listType = arguments?.getInt("listType", 0)!!
        // Both fields are set before the base setup runs, so the adapter's cardStyle and the
        // request body read the argument values.
        super.initContent(binding, bundle)
        // refreshLayout2 is nullable in the binding, so the listener is attached only when the
        // layout has it. A pull resets paging so the next load starts from the first page.
        requireBinding().refreshLayout2?.setOnRefreshListener {
            pageState.resetPage()
            loadMoreData()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDreamListBinding {
        return FragmentDreamListBinding.inflate(inflater, container, false)
    }

    override fun onLazyReVisible() {
        super.onLazyReVisible()
        startRefresh()
    }

    override fun loadMoreData() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // humanId is sent only when positive, and isOpened is true only for listType 1.
                // For example, humanId -1 with listType 1 sends just isOpened=true plus page and
                // pageSize.
                val response = ApiClient.apiService.getMyDreamCardList(
                    JsonObject().apply {
                        if (humanId > 0) {
                            addProperty("humanId", humanId)
                        }
                        addProperty("isOpened", listType == 1)
                        addProperty("page", pageState.page)
                        addProperty("pageSize", pageState.pageSize)
                    }
                )
                withContext(Dispatchers.Main) {
                    // Skips the update if the fragment or its view is gone, because onDataLoaded
                    // reaches the views through requireBinding.
                    if (isFragmentUnavailable() || view == null) return@withContext
                    // Real items are passed on only when code is 0 and data.list is non-null. A
                    // null data, a null or nonzero code, or a null list all load an empty list. On
                    // the first page, that shows the error panel.
                    if (response.data == null) {
                        onDataLoaded(ArrayList<DreamEntry>())
                    } else {
                        if (response.code != null && response.code == 0) {
                            if (response.data == null) {
                                onDataLoaded(ArrayList<DreamEntry>())
                            } else {
                                val dreamList: DreamEntryList? = response.data
                                if (dreamList?.list == null) {
                                    onDataLoaded(ArrayList<DreamEntry>())
                                } else {
                                    onDataLoaded(response.data?.list!!)
                                }
                            }
                        } else {
                            onDataLoaded(ArrayList<DreamEntry>())
                        }
                    }
                }
            } catch (e1: HttpException) {
                withContext(Dispatchers.Main) {
                    if (isFragmentUnavailable() || view == null) return@withContext
                    onDataLoaded(ArrayList<DreamEntry>())
                }
            } catch (e2: Throwable) {
                withContext(Dispatchers.Main) {
                    if (isFragmentUnavailable() || view == null) return@withContext
                    onDataLoaded(ArrayList<DreamEntry>())
                }
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<DreamEntry, *> {
        // Tapping a card opens ImageBrowserAct on that entry's dreamImgUrl.
        return DreamCardListAdapter(
            clickCallback = {
                ImageBrowserAct.start(
                    requireActivity(),
                    it.dreamImgUrl
                )
            },
            cardStyle = listType
        )
    }

    override fun getRecyclerView(): RecyclerView {
            val linearLayoutManager = GridLayoutManager(context, 2)
            requireBinding().recyclerView.setLayoutManager(linearLayoutManager)
            // Item cells take one of the two spans.
            linearLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    try {
                        // The footer spans the full row once pagination has reached its end
                        val isFooter: Boolean =
                            position == concatAdapter?.contentAdapter?.getItemCount()
                        // The slot right after the content items is the trailing footer. With 6
                        // items, position 6 is the footer and spans 2 when the state is
                        // NotLoading(true). In any other state it stays at 1.
                        return if (isFooter && concatAdapter?.trailingLoadState == LoadState.NotLoading(true)) 2 else 1
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any failure in the lookup falls back to a single span.
                        return 1
                    }
                }
            })
            return requireBinding().recyclerView
        }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
            return requireBinding().refreshLayout
        }

    override fun onDataLoaded(list: List<DreamEntry>?) {
        // Only an empty first page shows the error panel. Its text depends on whether the network
        // is available. An empty later page leaves the already loaded cards visible.
        if (pageState.isFirstPage() && (list == null || (list as Collection<*>).isEmpty())) {
            requireBinding().rlError.setVisibility(View.VISIBLE)
            if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                requireBinding().tvError.setText(getString(R.string.net_error_null))
            } else {
                requireBinding().tvError.setText(getString(R.string.load_no_more_data))
            }
        } else if (requireBinding().rlError.getVisibility() == View.VISIBLE) {
            requireBinding().rlError.setVisibility(View.GONE)
        }
        requireBinding().refreshLayout2?.setRefreshing(false)
        super.onDataLoaded(list)
    }
}

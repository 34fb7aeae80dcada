// Stand-in for drake BRV's PageRefreshLayout (BRV is not served here), written from the app's calls: a
// SmartRefreshLayout (served: refresh-layout-kernel) that pages the BindingAdapter list inside it.
// onRefresh { } runs for a refresh (index back to startIndex) and for a load-more; addData fills the list
// (first page) or adds to it, finishes the refresh or load-more and moves index on; hasMore says whether
// another page may follow. refresh() starts a refresh.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SmartRefreshLayout(context, attrs) {

    /** The page to load next; startIndex on a refresh. */
    var index = startIndex

    private var refreshBlock: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = startIndex
                refreshBlock?.invoke(this@PageRefreshLayout)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshBlock?.invoke(this@PageRefreshLayout)
            }
        })
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        refreshBlock = block
        return this
    }

    /** Starts a refresh: with the header's animation, or at once without a header or when the layout cannot animate it now. */
    fun refresh() {
        if (refreshHeader == null || !autoRefresh()) {
            index = startIndex
            refreshBlock?.invoke(this)
        }
    }

    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        hasMore: BindingAdapter.() -> Boolean = { true },
    ) {
        val target = adapter ?: findRecyclerView(this)?.bindingAdapter ?: return
        if (index == startIndex) target.models = data else target.addModels(data)
        val more = target.hasMore()
        if (state == RefreshState.Loading) finishLoadMore() else finishRefresh()
        setNoMoreData(!more)
        index++
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    companion object {
        /** Index of the first page. */
        var startIndex = 1
    }
}

/*
 * Pages a list into a RecyclerView for a lazily shown fragment, with pull-to-refresh and a
 * trailing load-more footer. onCreateView inflates the binding, and onViewCreated calls
 * initContent, which wires the adapter chain and the refresh listener. The first-visible callback
 * then calls startRefresh. startRefresh, the refresh listener and the footer all call
 * loadMoreData, and the subclass hands results back through onDataLoaded. That method replaces or
 * appends items, picks the footer state and advances pageState. pageState is shared by all these
 * paths: the refresh paths reset it to 1, and only onDataLoaded moves it forward.
 */
package com.component.cornerstone.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.QuickAdapterHelper
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.component.cornerstone.view.CustomLoadMoreAdapter
import res.RecordStrings
import app.recorder.NetworkUtils

/**
 * 通用加载更多 Fragment 基类
 *
 * @param T ViewBinding 子类型
 * @param Bean 数据类
 */
abstract class BaseLoadMoreFragment<T : ViewBinding, Bean : Any> : LazyFragment() {

    /** 分页状态 */
    class PageState {
        /**
         * Starts at 1; while page is 1 the next result replaces the list instead of being
         * appended.
         */
        var page = 1
        /** 页大小，可按需调整 */
        val pageSize = 20
        fun isFirstPage() = page == 1
        fun nextPage() { page++ }
        fun resetPage() { page = 1 }
    }

    /**
     * Belongs to the fragment rather than the binding, so it survives the view being destroyed and
     * recreated.
     */
    val pageState = PageState()

    /** 子类提供 ViewBinding */
    protected var binding: T? = null

    /** 子类提供 Adapter：baseQuickAdapter（适配 BaseQuickAdapter） */
    abstract fun createAdapter(): BaseQuickAdapter<Bean, *>

    /** 获取 BaseQuickAdapter */
    val adapter: BaseQuickAdapter<Bean, *> by lazy { createAdapter() }

    /** RecyclerView */
    abstract fun getRecyclerView(): RecyclerView?

    /** SwipeRefreshLayout */
    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    var concatAdapter : QuickAdapterHelper? = null
        private set

    /** 加载数据，由子类实现 */
    open fun loadMoreData() { /* 可由子类重写 */
    }

    /** 必须实现泛型 ViewBinding 的 inflate */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 实现 ViewBinding 初始化
        binding = inflateBinding(inflater, parent)
        return binding?.root
    }

    override fun onDestroyView() {
        // 清除 binding 引用，避免内存泄漏
        binding = null
        // The binding is dropped before the framework tear-down, so requireBinding throws from
        // here until the next onCreateView.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContent(requireBinding(), savedInstanceState)
    }

    fun requireBinding(): T = binding ?: throw IllegalArgumentException("Required value was null.")

    /** 规范：子类可在 initContent 里设置其他逻辑 */
    open fun initContent(binding: T, savedInstanceState: Bundle?) {
        setupAdapters()
        // Pull-to-refresh resets to page 1 and reloads, but unlike startRefresh it leaves the
        // current footer state in place.
        getSwipeRefreshLayout()?.setOnRefreshListener {
            pageState.resetPage()
            loadMoreData()
        }
    }

    /** 设置适配器，用于 BaseQuickAdapter */
    fun setupAdapters() {
        // 初始化 RecyclerView（如有需要）
        getRecyclerView()?.apply {
            if (layoutManager == null) {
                // 默认线性布局，子类可在 setupAdapters 结束后重置 layoutManager
                if (requireContext() != null) {
                    layoutManager = LinearLayoutManager(requireContext())
                }
            }
        }

        // This local footer adapter shadows the list adapter property; the builder below reaches
        // the list adapter through this.adapter.
        val adapter = CustomLoadMoreAdapter()
        adapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            // 下拉刷新进行中时不触发加载更多
            override fun isAllowLoading() = getSwipeRefreshLayout()?.isRefreshing != true
            override fun onLoad() {
                // 触发加载更多
                loadMoreData()
            }

            override fun onFailRetry() {
                // 重试逻辑
                startRefresh()
            }
        })

        // Chains the list adapter with the footer so both render in one RecyclerView; the helper's
        // combined adapter is what gets installed.
        concatAdapter = QuickAdapterHelper.Builder(this.adapter)
            .setTrailingLoadStateAdapter(adapter).build()
        // Sets a preload distance of 6 items for the trailing load.
        concatAdapter?.trailingLoadStateAdapter?.preloadSize = 6
        getRecyclerView()?.adapter = concatAdapter?.adapter
    }

    open fun onDataLoaded(bean: List<Bean>?) {
        getSwipeRefreshLayout()?.isRefreshing = false

        // 使用 BaseQuickAdapter 的 API
        if (pageState.isFirstPage()) {
            // On the first page the whole list is replaced by the new result.
            adapter.submitList(bean)
        } else {
            adapter.addAll(bean.orEmpty())
        }

        concatAdapter?.trailingLoadStateAdapter?.checkDisableLoadMoreIfNotFullPage()

        // Footer choice with pageSize 20: an empty first page gives an error footer when offline
        // or a normal footer when online. A page of 12 items marks the end, and a page of 20
        // leaves loading open.
        if (pageState.isFirstPage() && (bean == null || bean.isEmpty())) {
            // 首页空：区分缺网与无数据
            if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                // The error footer's retry path goes through onFailRetry, which restarts from page
                // 1.
                concatAdapter?.trailingLoadState = (
                    LoadState.Error(
                        Exception(getString(RecordStrings.noData))
                    )
                )
            } else {
                concatAdapter?.trailingLoadState = LoadState.NotLoading(false)
            }
        } else if (bean.orEmpty().size < pageState.pageSize) {
            concatAdapter?.trailingLoadState = LoadState.NotLoading(true)
        } else {
            concatAdapter?.trailingLoadState = LoadState.NotLoading(false)
        }

        // Advances on every call, even after an empty first page; for example, after a full page 2
        // the next load sees page 3.
        pageState.nextPage()
    }

    /**
     * 检查 Fragment 是否处于可用状态
     * @return true 表示 Fragment 已分离、正在移除或 activity 为 null，false 表示可用
     */
    fun isFragmentUnavailable(): Boolean {
        // Guards startRefresh against running once the fragment has left its activity.
        return isDetached || isRemoving || activity == null
    }

    open fun startRefresh() {
        // 检查 Fragment 是否有效
        if (isFragmentUnavailable()) {
            return
        }
        // The spinner also blocks footer loads through isAllowLoading until onDataLoaded hides it.
        getSwipeRefreshLayout()?.isRefreshing = true
        // Page and footer are reset together, with the footer set to None, so the next result
        // replaces the list and any old end or error footer disappears.
        pageState.resetPage()
        // 重置加载状态
        concatAdapter?.trailingLoadState = LoadState.None
        loadMoreData()
    }

    /**
     * 首次进入时自动加载数据（懒加载）
     */
    override fun onLazyFirstVisible() {
        super.onLazyFirstVisible()
        // Starts the first load from the lazy first-visible callback rather than from view
        // creation.
        startRefresh()
    }

    companion object

}

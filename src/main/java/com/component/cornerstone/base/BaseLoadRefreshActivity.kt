/*
 * Activity version of the paging list. onCreate inflates a binding, configures the status bar,
 * builds the adapter chain and starts the first load right away when a SwipeRefreshLayout is
 * provided. isLoadMoreEnabled decides whether the list adapter is wrapped with a trailing
 * load-more footer or installed alone. Loads go through loadMoreData, and results come back
 * through onDataLoaded. That method replaces or appends items and, only with load-more enabled,
 * sets the footer state and advances pageState. startRefresh, the refresh listener and the footer
 * retry all reset pageState to page 1 before loading.
 */
package com.component.cornerstone.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.QuickAdapterHelper
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.component.cornerstone.view.CustomLoadMoreAdapter
import com.gyf.immersionbar.ImmersionBar
import res.BarMode
import res.RecordStrings
import app.recorder.NetworkUtils

/**
 * 通用的带刷新和加载更多功能的Activity基类
 *
 * @param T ViewBinding 子类型
 * @param Bean 数据类
 */
abstract class BaseLoadRefreshActivity<T : ViewBinding, Bean : Any> : AppCompatActivity() {

    /** 分页状态管理 */
    class PageState {
        var page = 1
        val pageSize = 20
        fun isFirstPage() = page == 1
        fun nextPage() { page++ }
        fun resetPage() { page = 1 }
    }

    val pageState = PageState()

    /** ViewBinding 实例 */
    lateinit var binding: T

    /**
     * Stays null when load-more is disabled, so every footer update below is skipped.
     */
    private var concatAdapter : QuickAdapterHelper? = null
    /**
     * 在 super.onCreate 之前调用，子类可以重写此方法进行初始化操作
     */
    open fun onPreCreate(savedInstanceState: Bundle?) {
        // 默认空实现，子类可根据需要重写
    }

    /** 创建 Adapter */
    abstract fun createAdapter(): BaseQuickAdapter<Bean, *>

    /** 获取 BaseQuickAdapter */
    val adapter: BaseQuickAdapter<Bean, *> by lazy { createAdapter() }

    /** RecyclerView */
    abstract fun getRecyclerView(): RecyclerView?

    /** SwipeRefreshLayout */
    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    /**
     * 是否启用加载更多功能
     * @return true 启用加载更多，false 禁用加载更多，只使用RecyclerView
     */
    abstract fun isLoadMoreEnabled(): Boolean

    /**
     * 沉浸式状态栏配置
     * 子类可重写此方法设置沉浸式状态栏
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(BarMode.first)
            .keyboardEnable(false)
            .init()
    }

    /**
     * Empty by default; a subclass that loads data does it here and reports results through
     * onDataLoaded.
     */
    open fun loadMoreData() { /* 可由子类重写 */
    }

    /** 初始化 Activity 的基本设置 */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 在 super.onCreate 之前调用预初始化方法
        onPreCreate(savedInstanceState)
        // onPreCreate has already run at this point, before the framework's onCreate.
        super.onCreate(savedInstanceState)

        // 初始化 ViewBinding
        val _binding = inflateBinding(layoutInflater)
        binding = _binding
        val contentView = _binding.root

        setContentView(contentView)

        // initViews runs before setupAdapter, so a layoutManager set there is kept rather than
        // replaced by the default.
        initViews(binding, savedInstanceState)

        // 设置状态栏
        initImmersionBar()

        // The adapter is installed after initViews, so the views returned by getRecyclerView must
        // already exist by now.
        setupAdapter()

        // 仅在提供了 SwipeRefreshLayout 时才启用下拉刷新
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout()?.setOnRefreshListener {
                pageState.resetPage()
                loadMoreData()
            }
            // The first load starts here only; without a SwipeRefreshLayout, the subclass has to
            // start it itself.
            startRefresh()
        }
    }

    /** 初始化 ViewBinding */
    abstract fun inflateBinding(inflater: LayoutInflater): T

    /** 初始化视图组件 */
    abstract fun initViews(binding: T, savedInstanceState: Bundle?)

    /** 设置适配器 */
    open fun setupAdapter() {
        // 初始化 RecyclerView
        getRecyclerView()?.apply {
            if (layoutManager == null) {
                // A default vertical linear layout is used only when the subclass has not set a
                // layout manager.
                layoutManager = LinearLayoutManager(this@BaseLoadRefreshActivity)
            }
        }

        if (isLoadMoreEnabled()) {
            // 启用加载更多功能
            val loadMoreAdapter = CustomLoadMoreAdapter()
            loadMoreAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                // 下拉刷新进行中时不触发加载更多
                override fun isAllowLoading() = getSwipeRefreshLayout()?.isRefreshing != true
                override fun onLoad() {
                    loadMoreData()
                }

                override fun onFailRetry() {
                    // A failed footer retry reloads from page 1 rather than repeating the failed
                    // page.
                    startRefresh()
                }
            })

            // Wraps the lazily created list adapter; the footer is kept separate as
            // loadMoreAdapter.
            concatAdapter = QuickAdapterHelper.Builder(adapter)
                .setTrailingLoadStateAdapter(loadMoreAdapter).build()
            concatAdapter?.trailingLoadStateAdapter?.preloadSize = 6
            getRecyclerView()?.adapter = concatAdapter?.adapter
        } else {
            // 禁用加载更多功能，只使用RecyclerView
            getRecyclerView()?.adapter = adapter
        }
    }

    /** 开始刷新 */
    open fun startRefresh() {
        // 检查 Activity 是否有效
        if (isFinishing || isDestroyed || window == null) {
            // Stops a load from being started on an activity that is finishing or destroyed.
            return
        }

        // The spinner also blocks footer loads through isAllowLoading until onDataLoaded hides it.
        getSwipeRefreshLayout()?.isRefreshing = true
        // Resetting to page 1 makes the next onDataLoaded replace the list instead of appending to
        // it.
        pageState.resetPage()
        // 重置加载状态
        concatAdapter?.trailingLoadState = LoadState.None
        loadMoreData()
    }

    /** 数据加载完成回调 */
    fun onDataLoaded(bean: List<Bean>?) {
        getSwipeRefreshLayout()?.isRefreshing = false

        // 更新数据
        if (pageState.isFirstPage()) {
            // On the first page the whole list is replaced by the new result.
            adapter.submitList(bean)
        } else {
            adapter.addAll(bean.orEmpty())
        }

        // With load-more disabled, concatAdapter is null and this call is skipped.
        concatAdapter?.trailingLoadStateAdapter?.checkDisableLoadMoreIfNotFullPage()

        // With load-more disabled, pageState is never advanced, so every result counts as the
        // first page and replaces the list.
        if (isLoadMoreEnabled()) {
            // Same choice with pageSize 20: an empty first page gives an error footer when offline
            // and a normal one online. A result of 7 items marks the end, and 20 items keep
            // loading open.
            if (pageState.isFirstPage() && (bean == null || bean.isEmpty())) {
                // 首页空：区分缺网与无数据
                if (!NetworkUtils.isNetworkAvailable(this)) {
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
            // Advances after each result, so after a full page 1 the next footer load sees page 2.
            pageState.nextPage()
        }
    }

    companion object
}

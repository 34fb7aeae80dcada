/*
 * Search screen that pages keyword results from the search API into a pull-to-refresh list with
 * load-more enabled. The base activity owns the paging state. loadMoreData reads the typed keyword
 * and posts a JSON query built from pageState's page and size on an IO coroutine. It then passes
 * the result to onDataLoaded on the main thread. Any failure, non-zero code or missing list is
 * delivered as an empty page. Tapping a result opens BotCenterAct with that bean.
 */
package com.jaldera.tagent.activity

import app.bootstrap.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.base.BaseLoadRefreshActivity
import com.component.cornerstone.utils.lastClickTime
import com.google.gson.JsonObject
import com.jaldera.net.ApiClient
import com.jaldera.tagent.adapter.SearchBotAdapter
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.ActSearchBotBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * @Desc 搜索
 */
class SearchAct:
    BaseLoadRefreshActivity<ActSearchBotBinding, IntelligentPeopleBean>() {
    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, SearchAct::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * 智能体适配器（用于搜索结果列表）
     */
    private var adapter5: SearchBotAdapter? = null

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }
    override fun createAdapter(): BaseQuickAdapter<IntelligentPeopleBean, *> {
        // The adapter is built only once and cached, so repeated createAdapter calls return the
        // same instance that onPause later releases.
        if (adapter5 == null) {
            adapter5 = SearchBotAdapter({ bean ->
                BotCenterAct.startWithBean(this, bean)
            })
        }
        return adapter5 as SearchBotAdapter
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding.swipeRefreshLayout
    }

    override fun loadMoreData() {
        super.loadMoreData()
        val searchStr: String = binding.etSearch.text.toString()
        // With an empty keyword no request is sent and onDataLoaded is not called, so the list
        // keeps its current items and only the refresh spinner is stopped.
        if (searchStr.isEmpty()) {
            getSwipeRefreshLayout()?.isRefreshing = false
            return
        }
        // This scope is not bound to the activity lifecycle, so each main-thread block below
        // checks isDestroyed before touching the list.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.getSearchList(JsonObject().apply {
                    addProperty("keyWord", searchStr)
                    addProperty("pageNum", pageState.page)
                    addProperty("orderBy", 2)
                    addProperty("mineOrAll", 2)
                    addProperty("pageSize", pageState.pageSize)
                })
                
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    
                    // Both conditions are required: a non-null data with a non-zero code, or code
                    // 0 with null data, is treated as an empty page.
                    if (response.data != null && response.code == 0) {
                        val list = response.data?.list as? List<IntelligentPeopleBean>
                        if (list != null) {
                            onDataLoaded(list as ArrayList<IntelligentPeopleBean>)
                        } else {
                            onDataLoaded(ArrayList())
                        }
                    } else {
                        onDataLoaded(ArrayList())
                    }
                }
            } catch (e: HttpException) {
                // 处理错误
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    // HTTP errors and every other throwable end the same way, with an empty page,
                    // so the base class still finishes its loading state.
                    onDataLoaded(ArrayList())
                }
            } catch (e: Throwable) {
                // 处理其他错误
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    onDataLoaded(ArrayList())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Releasing the adapter whenever the screen is paused, not only when it is destroyed.
        adapter5?.release()
    }


    override fun initViews(binding: ActSearchBotBinding, savedInstanceState: Bundle?) {
        EventTracker.trackWithFlush("search_result_show")
        val ivSearch: View = this.binding.ivSearch
        // 800ms 内的重复点击被忽略
        ivSearch.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Throttle example: with the last accepted tap at 1000 ms, a tap at 1500 ms (gap 500)
            // is ignored and a tap at 1900 ms (gap 900) is accepted. A Checkable view would bypass
            // the check.
            if (currentTimeMillis - ivSearch.lastClickTime > 800L || ivSearch is Checkable) {
                ivSearch.lastClickTime = currentTimeMillis
                // The keyboard is hidden before the refresh starts so that it does not cover the
                // new results.
                KeyboardUtils.hideSoftInput(this)
                startRefresh()
            }
        }
        this.binding.ivBack.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            this@SearchAct.finish()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActSearchBotBinding {
        return ActSearchBotBinding.inflate(layoutInflater)
    }
}

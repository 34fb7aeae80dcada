/*
 * Shows the user's own bots in a paged list with pull-to-refresh and load-more, both supplied by
 * BaseLoadRefreshActivity. The base class gets the binding, adapter, RecyclerView and refresh
 * layout through the overrides here, then calls loadMoreData for each page. Each request reads the
 * page number and size from pageState. It ends in an onDataLoaded call on the main thread unless
 * the screen has been destroyed, and any failure passes an empty list.
 */
package com.jaldera.tagent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.base.BaseLoadRefreshActivity
import com.component.network.entity.RequestBotListBody
import com.gyf.immersionbar.ImmersionBar
import com.jaldera.net.ApiClient
import com.jaldera.tagent.adapter.SearchBotAdapter
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.ActMyhumanListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class MyHumanListAct :
    BaseLoadRefreshActivity<ActMyhumanListBinding, IntelligentPeopleBean>() {
    private var adapter4: SearchBotAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater): ActMyhumanListBinding {
        return ActMyhumanListBinding.inflate(inflater)
    }

    override fun isLoadMoreEnabled(): Boolean = true

    override fun createAdapter(): BaseQuickAdapter<IntelligentPeopleBean, *> {
        // Built once and cached, so repeated calls return the same adapter; tapping an item opens
        // BotCenterAct with that item.
        if (adapter4 == null) {
            adapter4 = SearchBotAdapter ({ data ->
                BotCenterAct.startWithBean(this, data)
            }, 1)
        }
        return adapter4!!
    }

    override fun getRecyclerView(): RecyclerView {
        // Sets a vertical linear layout manager each time the base class asks for the list.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        return binding.recyclerView
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding.refreshLayout
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardMode(18)
            .init()
    }

    override fun initViews(binding: ActMyhumanListBinding, intent: Bundle?){
        this.binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun loadMoreData() {
        // This IO scope is not tied to the activity lifecycle, so every branch checks isDestroyed
        // on the main thread before touching the list.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // orderBy and mineOrAll are fixed request values, while the page number and size
                // come from the base class's pageState.
                val result = ApiClient.apiService.getMyHumanList(
                    RequestBotListBody(
                        orderBy = 2,
                        pageSize = pageState.pageSize,
                        pageNum = pageState.page,
                        mineOrAll = 1
                    )
                )
                withContext(Dispatchers.Main) {
                    if (isDestroyed) {
                        return@withContext
                    }
                    // A null body, a nonzero code, and a missing or non-list payload all pass an
                    // empty list, just as a genuinely empty page would.
                    if (result.data == null) {
                        onDataLoaded(ArrayList())
                    } else {
                        if (result.code == 0) {
                            if (result.data?.list == null) {

                                onDataLoaded(ArrayList())
                            } else {
                                if (result.data?.list is List<*>) {
                                    onDataLoaded(result.data?.list as ArrayList<IntelligentPeopleBean>)
                                } else {
                                    onDataLoaded(ArrayList())
                                }
                            }
                        } else {
                            onDataLoaded(ArrayList())
                        }
                    }
                }
            } catch (e: HttpException) {
                // HTTP errors and every other throwable are handled the same way: an empty list on
                // the main thread if the screen still exists.
                withContext(Dispatchers.Main) {
                    if (isDestroyed) {
                        return@withContext
                    }
                    onDataLoaded(ArrayList())
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    if (isDestroyed) {
                        return@withContext
                    }
                    onDataLoaded(ArrayList())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The adapter's release runs on every pause, not only when the screen closes.
        adapter4?.release()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyHumanListAct::class.java))
        }
    }
}

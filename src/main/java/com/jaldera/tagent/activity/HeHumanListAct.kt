/*
 * Shows a paged, pull-to-refresh list of IntelligentPeopleBean items for the user id passed in the
 * launching intent. BaseLoadRefreshActivity drives paging through pageState and calls
 * loadMoreData, which fetches one page on the IO dispatcher, switches to the main thread and
 * always answers with onDataLoaded, even with an empty list on failure. Tapping an item opens
 * BotCenterAct for that bean, and the single adapter instance is released whenever the activity
 * pauses.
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
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.jaldera.net.ApiClient
import com.jaldera.tagent.adapter.SearchBotAdapter
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.ActHehumanListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class HeHumanListAct : BaseLoadRefreshActivity<ActHehumanListBinding, IntelligentPeopleBean>() {

    private var adapter3: SearchBotAdapter? = null
    /**
     * Read from the intent once, on first access; it is null when start was called with a null id.
     */
    private val userIdLazy by lazy { intent.getStringExtra(EXTRA_USER_ID) }

    override fun inflateBinding(inflater: LayoutInflater): ActHehumanListBinding =
        ActHehumanListBinding.inflate(inflater)

    override fun isLoadMoreEnabled(): Boolean = true


    override fun createAdapter(): BaseQuickAdapter<IntelligentPeopleBean, *> {
        // The adapter is built once and reused, so every createAdapter call returns the same
        // instance that onPause releases.
        if (adapter3 == null) {
            adapter3 = SearchBotAdapter({ item ->
                BotCenterAct.startWithBean(this, item)
            },  1)
        }
        return adapter3!!
    }

    override fun getRecyclerView(): RecyclerView {
        // A new LinearLayoutManager is attached on each call, replacing any earlier one.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        return binding.recyclerView
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardMode(18)
            .init()
    }

    override fun initViews(binding: ActHehumanListBinding, savedInstanceState: Bundle?) {
        this.binding.ivBack.setOnClickListener { finish() }
        this.binding.tvName.text = userId
    }

    override fun onPause() {
        super.onPause()
        adapter3?.release()
    }

    override fun loadMoreData() {
        val currentUserId = userId
        // With no id, an empty page is reported without a network call, so the refresh and
        // load-more state still completes.
        if (currentUserId.isNullOrEmpty()) {
            onDataLoaded(arrayListOf())
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.getHeList(JsonObject().apply {
                    // Every occurrence of the literal text "userId" is stripped from the value, so
                    // "userId42" is sent as "42".
                    addProperty("userId", userId?.replace("userId",""))
                    addProperty("pageNum", pageState.page)
                    addProperty("orderBy", 2)
                    addProperty("pageSize", pageState.pageSize)
                })
                withContext(Dispatchers.Main) {
                    // The request can outlive the activity; once it is destroyed the result is
                    // dropped instead of touching views.
                    if (isDestroyed) return@withContext
                    // A list is taken only when data is present, code is exactly 0 and data.list
                    // is non-null; every other case yields an empty page.
                    val list: ArrayList<IntelligentPeopleBean> = if (response.data == null) {
                        arrayListOf()
                    } else {
                        if (response.code != null && response.code == 0) {
                            if (response.data!!.list == null) {
                                arrayListOf()
                            } else if (response.data!!.list is List<*>) {
                                response.data!!.list as ArrayList<IntelligentPeopleBean>
                            } else {
                                arrayListOf()
                            }
                        } else {
                            arrayListOf()
                        }
                    }
                    onDataLoaded(list)
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    onDataLoaded(arrayListOf())
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    onDataLoaded(arrayListOf())
                }
            }
        }
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"

        /**
         * The id is stored under EXTRA_USER_ID, the same key userIdLazy reads.
         */
        fun start(context: Context, userId: String?) {
            val intent = Intent(context, HeHumanListAct::class.java).apply {
                putExtra(EXTRA_USER_ID, userId)
            }
            context.startActivity(intent)
        }
    }

    private val userId: String? get() = userIdLazy
}

/*
 * Shows the user's recalls in a paged, pull-to-refresh list whose rows open RecallDetailActivity
 * with the tapped entity and its position. Each page is fetched from ApiClient on an IO coroutine
 * and handed back on the main thread through onDataLoaded. Incoming SimpleEvent TYPE1005 events,
 * carrying a position and a RecallEntity, patch that row's like state. The activity is registered
 * with EventBus in initViews and unregistered in onDestroy.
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
import com.jaldera.tagent.adapter.RecallListAdapter
import com.jaldera.tagent.bean.RecallEntity
import com.jaldera.tagent.bean.ResponseRecallList
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActRecallListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

class MyRecallListAct : BaseLoadRefreshActivity<ActRecallListBinding, RecallEntity>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyRecallListAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Reads the launch extra, giving -1 when it is absent, which is the case when launched through
     * start(), since start() adds no extras.
     */
    private val humanId by lazy { intent.getIntExtra("humanId", -1) }

    // Copies the like state onto the list item at the given position if it is the same recall
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(it: SimpleEvent) {
        if (it.type == SimpleEvent.TYPE1005 && it.data is Int && it.data2 is RecallEntity) {
            val position = it.data as Int
            val entity = it.data2 as RecallEntity
            // Elvis binds tighter than >=, so a null adapter counts as zero items and every
            // position is rejected; with 10 items, position 10 is out of range.
            if (position < 0 || position >= adapter?.itemCount ?: 0) return
            // Guards against a stale position, for example after a refresh has put a different
            // recall in that row.
            if ((adapter?.getItem(position) as? RecallEntity)?.recallId != entity.recallId) return
            (adapter?.getItem(position) as? RecallEntity)?.also {
                it.likeStatus = entity.likeStatus
                it.likeCount = entity.likeCount
                // The "likeStatus" payload marks this as a partial change to the row rather than a
                // plain change notification.
                adapter?.notifyItemChanged(position, "likeStatus")
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<RecallEntity, *> {
        return RecallListAdapter({ entity, position ->
            RecallDetailActivity.start(this, entity, position)
        })
    }

    override fun getRecyclerView(): RecyclerView {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        return binding.recyclerView
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.refreshLayout
    }


    override fun isLoadMoreEnabled() = true

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardMode(18)
            .init()
    }

    override fun loadMoreData() {
        // This scope is not tied to the activity's lifecycle, so every result path checks
        // isDestroyed before touching the UI.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiResponse = ApiClient.apiService.getMyRecallList(
                    RequestBotListBody(
                        2,
                        pageState.page, pageState.pageSize,
                        mineOrAll = 1,
                    )
                )
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext

                    val code = apiResponse.code
                    val data = (apiResponse.data as? ResponseRecallList)?.list

                    // Only a response code of exactly 0 with a ResponseRecallList holding a
                    // non-null list counts as data; anything else becomes an empty page.
                    val list = if (code != null && code == 0 && data != null) {
                        data
                    } else {
                        arrayListOf<RecallEntity>()
                    }
                    onDataLoaded(list)
                }

            } catch (http: HttpException) {
                // HTTP failures are not logged, but onDataLoaded is still called with an empty
                // list, just as on success.
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    onDataLoaded(arrayListOf<RecallEntity>())
                }
            } catch (e: Throwable) {
                // Any other failure, parsing included, is printed and then treated the same way.
                e.printStackTrace()

                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    onDataLoaded(arrayListOf<RecallEntity>())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViews, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun initViews(binding: ActRecallListBinding, savedInstanceState: Bundle?) {
        this.binding.ivBack.setOnClickListener { finish() }
        EventBus.getDefault().register(this)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActRecallListBinding {
        return ActRecallListBinding.inflate(inflater)
    }
}

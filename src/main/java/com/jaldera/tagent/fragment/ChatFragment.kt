/*
 * Shows the user's chat list as a paged, pull-to-refresh list built on BaseLoadMoreFragment. Each
 * page is fetched with getChatList on an IO coroutine, then handed to onDataLoaded on the main
 * thread, and an empty list stands in for any failure or unusable reply. The list reloads when a
 * LoginEvent arrives and when the fragment becomes visible again, with a 300 ms throttle. EventBus
 * registration starts in onViewCreated and ends in onDestroyView. Tapping a row opens ChatActivity
 * for that entry.
 */
package com.jaldera.tagent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.base.BaseLoadMoreFragment
import com.google.gson.JsonObject
import com.jaldera.net.ApiClient
import com.jaldera.tagent.activity.ChatActivity
import com.jaldera.tagent.adapter.ChatListAdapter
import com.jaldera.tagent.bean.ChatHumanBean
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.LoginEvent
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.FragmentChatListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

class ChatFragment : BaseLoadMoreFragment<FragmentChatListBinding, ChatHumanBean>() {

    //上次刷新时间
    private var lastClickTime = 0L

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: SimpleEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: LoginEvent) {
        // EventBus delivers this on the main thread, so the refresh can touch views directly.
        startRefresh()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatListBinding {
        return FragmentChatListBinding.inflate(inflater)
    }

    override fun getRecyclerView(): RecyclerView = requireBinding().recyclerView

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = requireBinding().refreshLayout

    override fun onLazyReVisible() {
        super.onLazyReVisible()
        // lastClickTime only moves when a refresh actually starts, and it begins at 0, so the
        // first return always refreshes. If the last refresh ran at 800 ms, a return at 1000 ms
        // (gap 200) is skipped, and one at 1150 ms (gap 350) refreshes.
        val currentTime = System.currentTimeMillis()
        //距上次刷新不足300ms 不重复刷新
        if (currentTime - lastClickTime < 300) {
            return
        }
        lastClickTime = currentTime
        startRefresh()
    }

    //列表点击事件
    override fun createAdapter() = ChatListAdapter {
        // Copies the tapped ChatHumanBean's id, icon, name and picture into the
        // IntelligentPeopleBean that ChatActivity.start takes.
        val humanId = it.humanId
        val humanIcon = it.humanIcon
        val humanName = it.humanName
        val imagePicture = it.imagePicture
        ChatActivity.start(
            requireContext(),
            IntelligentPeopleBean(
                icon = humanIcon,
                id = humanId,
                imagePicture = imagePicture,
                name = humanName
            )
        )
    }

    //加载数据
    override fun loadMoreData() {
        //创建新的协程作用域 因为需要进行网络请求
        CoroutineScope(Dispatchers.IO).launch {
            // This scope is made anew for each call and nothing cancels it, so the request can
            // outlive the view. That is why every result path below runs the same detached check.
            try {//捕获异常
                // pageSize and pageNum are read from pageState when the coroutine runs, not when
                // loadMoreData was called.
                val response = ApiClient.apiService.getChatList(JsonObject().apply {
                    addProperty("pageSize", pageState.pageSize)
                    addProperty("pageNum", pageState.page)
                })
                // 切换到主线程更新 UI
                withContext(Dispatchers.Main) {
                    // The request can finish after the user has left this screen, so results are
                    // dropped once the fragment is detached, being removed, or without an activity or view,
                    // before any list update.
                    if (isDetached || isRemoving || activity == null || view == null) return@withContext
                    //将请求到的内容返回
                    if (response.data == null) {
                        // The checks run in order: missing data, a nonzero code, then a missing
                        // list. Each gives an empty page, so a reply with code 5 and a filled list
                        // still shows nothing.
                        onDataLoaded(arrayListOf())
                    } else if (response.code != 0) {
                        onDataLoaded(arrayListOf())
                    } else if (response.data!!.list == null) {
                        onDataLoaded(arrayListOf())
                    } else if (response.data!!.list!! is List<*>) {
                        // If this cast throws, the exception is inside the try and reaches the
                        // Throwable handler, which also loads an empty page.
                        onDataLoaded(response.data!!.list as ArrayList<ChatHumanBean>)
                    } else {
                        onDataLoaded(arrayListOf())
                    }
                }
            } catch (e: HttpException) {
                // Each failure path ends in one onDataLoaded call, just like a success, unless the
                // fragment is gone.
                withContext(Dispatchers.Main) {
                    if (isDetached || isRemoving || activity == null || view == null) return@withContext
                    onDataLoaded(arrayListOf())
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    if (isDetached || isRemoving || activity == null || view == null) return@withContext
                    onDataLoaded(arrayListOf())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in onViewCreated, so each new view registers once.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the isRegistered check guards
        // that case.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}

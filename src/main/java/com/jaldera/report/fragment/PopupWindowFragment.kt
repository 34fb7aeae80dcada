/*
 * Shows a vertical list of strings and posts the chosen one on EventBus as a StringEvent.
 * newInstance packs the settings into arguments, and onBindingCreated reads type, humanId and
 * topic back before building the list. The first time the fragment becomes lazily visible with the
 * network up and an empty list, type 1 or 2 starts a coroutine on scope. That coroutine requests
 * an id, then polls every 6 seconds for a map whose non-empty lists are appended to both adapter
 * and topicList. The fragment registers with EventBus in onCreate, and onDestroy cancels scope,
 * which stops any poll.
 */
package com.jaldera.report.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recorder.NetworkUtils
import com.component.cornerstone.AppHolder
import com.component.cornerstone.base.BaseFragment
import com.jaldera.net.RemoteApi
import com.jaldera.report.ChatPopWindowView
import com.jaldera.report.adapter.ChatMuseListAdapter
import com.jaldera.tagent.bean.CharEvent
import com.jaldera.tagent.databinding.ViewPopupWindowFragmentBinding
import util.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PopupWindowFragment : BaseFragment<ViewPopupWindowFragmentBinding>() {


    /**
     * Set only by the item listener, from topicList at the clicked position.
     */
    private var selectedTopic: String? = null

    private var humanId = 0

    /**
     * Picks the loader in onLazyVisible: 1 polls muse data, 2 polls topic data, and any other
     * value loads nothing.
     */
    private var type = 0

    /**
     * initView replaces this instance, so a listener or items set on it earlier are dropped.
     */
    var adapter = ChatMuseListAdapter()

    /**
     * Kept in the same order as the adapter's items so a clicked position indexes the right
     * string; once non-empty, onLazyVisible skips loading.
     */
    var topicList: ArrayList<String> = arrayListOf()

    private var topic: String = ""

    /**
     * MainScope runs on the main dispatcher, but both loaders launch on Dispatchers.IO and switch
     * back to Main only to call back.
     */
    private val scope = MainScope()

    companion object {

        // The list, position and topic arguments are stored under their own keys.
        fun newInstance(
            position: Int,
            info: String?,
            type: Int,
            muses: ArrayList<String>,
            id: Int
        ): PopupWindowFragment {
            val fragment = PopupWindowFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putStringArrayList("list_info", muses)
            args.putString("topic_info", info)
            args.putInt("type_info", type)
            args.putInt("human_Id", id)
            fragment.arguments = args
            return fragment
        }
    }


    private fun initView() {

        adapter = ChatMuseListAdapter()
        val layoutManage = LinearLayoutManager(activity)
        layoutManage.orientation = LinearLayoutManager.VERTICAL

        binding?.recyclerView?.layoutManager = layoutManage
        binding?.recyclerView?.adapter = adapter
        // Adds 12 dp above every row, the first one included.
        binding?.recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.top = DimenUtils.dp2px(12F)
            }
        })
        // Copies whatever topicList holds at this point; later loads append to both lists
        // together.
        adapter.addAll(topicList)
        adapter.setListener(object : ChatMuseListAdapter.ChatMuseItemSwitchListener {
            override fun onItemSelected(position: Int) {
                selectedTopic = topicList[position]
                // selectedTopic was just assigned from a non-null list element, so the
                // empty-string fallback is not reached here.
                EventBus.getDefault().post(ChatPopWindowView.StringEvent(selectedTopic ?: ""))
            }
        })

    }

    /**
     * Runs after updateHumanId or updateTopic calls made before binding, so the argument values
     * replace them.
     */
    override fun onBindingCreated(binding: ViewPopupWindowFragmentBinding, savedInstanceState: Bundle?) {
        type = arguments?.getInt("type_info", 0) ?: 0
        humanId = arguments?.getInt("human_Id", 0) ?: 0
        topic = arguments?.getString("topic_info", "") ?: ""
        initView()

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewPopupWindowFragmentBinding {
        return ViewPopupWindowFragmentBinding.inflate(inflater)
    }

    /**
     * Suspends until RemoteApi's callback runs, turning a null or empty id into null so
     * loadMuseData can stop early.
     */
    private suspend fun fetchMuseItems(humanId: Int, arrayList: ArrayList<String>): String? = suspendCoroutine { continuation ->
        RemoteApi.requestMuseList(humanId, arrayList) { museId ->
            continuation.resume(if (museId.isNullOrEmpty()) null else museId)
        }
    }

    /**
     * Unlike fetchMuseItems, maps a missing id to an empty string, which loadTopicData still
     * passes on.
     */
    private suspend fun fetchTopicItems(humanId: Int, arrayList: ArrayList<String>): String = suspendCoroutine { continuation ->
        RemoteApi.requestMuseListInfo(humanId, arrayList) { topicId ->
            continuation.resume(if (topicId.isNullOrEmpty()) "" else topicId)
        }
    }

    /**
     * Each CharEvent redraws every row on the main thread without changing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventBus(event: CharEvent) {
        adapter.notifyDataSetChanged()
    }

    fun updateHumanId(humanId: Int) {
        this.humanId = humanId
    }

    /**
     * Affects only a load that has not yet started, since onLazyVisible stops once topicList has
     * items.
     */
    fun updateTopic(topic: String) {
        this.topic = topic
    }

    override fun onLazyVisible() {
        super.onLazyVisible()
        // With no network, shows the error, hides progress and makes no request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            binding?.tvError?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
            return
        } else {
            binding?.tvError?.visibility = View.GONE
        }
        if (topicList.isNotEmpty()) return
        if (type == 1) {
            binding?.progressBar?.visibility = View.VISIBLE
            loadMuseData(topic, humanId) { museInfo ->
                if (museInfo.isNullOrEmpty()) {
                    // The error appears only when the empty result came with the network down;
                    // otherwise the list just stays empty.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        binding?.tvError?.visibility = View.VISIBLE
                    }
                    binding?.progressBar?.visibility = View.GONE
                    return@loadMuseData
                }
                // Keys are ignored; every non-empty list is appended in the map's iteration order.
                for ((key, value) in museInfo) {
                    if (value.isNotEmpty()) {
                        adapter.addAll(value)
                        topicList.addAll(value)
                    }
                }
                binding?.progressBar?.visibility = View.GONE
            }
        } else if (type == 2) {
            binding?.progressBar?.visibility = View.VISIBLE
            loadTopicData(humanId, topic) { topicInfo ->
                if (topicInfo.isNullOrEmpty()) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        binding?.tvError?.visibility = View.VISIBLE
                    }
                    binding?.progressBar?.visibility = View.GONE
                    return@loadTopicData
                }
                for ((key, value) in topicInfo) {
                    if (value.isNotEmpty()) {
                        adapter.addAll(value)
                        topicList.addAll(value)
                    }
                }
                binding?.progressBar?.visibility = View.GONE
            }
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 在Activity或Fragment中注册
        EventBus.getDefault().register(this)

    }


    override fun onDestroy() {
        // Cancelling scope ends a running poll at its next delay or isActive check, so no callback
        // follows.
        scope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Resolves to the result's res map, or null when the callback delivers no result.
     */
    private suspend fun requestMuseList(content: String): HashMap<String, MutableList<String>>? = suspendCoroutine { continuation ->
        RemoteApi.getMuseListResult(content) { museResult ->
            continuation.resume(museResult?.res)
        }
    }

    private suspend fun requestTopicInfo(content: String): HashMap<String, MutableList<String>>? = suspendCoroutine { continuation ->
        RemoteApi.getMuseListResultById(content) { topicResult ->
            continuation.resume(topicResult?.res)
        }
    }

    // Polls every 6 seconds until a non-empty result arrives or the network is gone.
    private fun loadMuseData(topic: String, humanId: Int, resultCallback: (HashMap<String, MutableList<String>>?) -> Unit) {
        scope.launch(Dispatchers.IO) {
            // Started with async but awaited at once, so the id request and the polling run one
            // after the other.
            val topicRequest = async { fetchMuseItems(humanId, arrayListOf(topic)) }

            if (!isActive) return@launch
            // A null id from fetchMuseItems ends the poll and reports an empty result.
            val museId = topicRequest.await()
            if (museId == null) {
                withContext(Dispatchers.Main) { resultCallback(null) }
                return@launch
            }
            var museResult = async { requestMuseList(museId) }

            // cancel() here cancels the launched coroutine itself; the following delay then throws
            // CancellationException and ends the loop. Example: empty, empty, then a filled map
            // calls back about 12 seconds after the first poll.
            while (true) {
                if (!museResult.await().isNullOrEmpty()) {
                    // Awaiting the finished Deferred again returns the same map without a new
                    // request.
                    withContext(Dispatchers.Main) { resultCallback(museResult.await()) }
                    cancel()
                } else if (!NetworkUtils.isNetworkAvailable(AppHolder.application)) {
                    withContext(Dispatchers.Main) { resultCallback(null) }
                    cancel()
                }
                kotlinx.coroutines.delay(6000L)
                if (!isActive) return@launch
                // A fresh request replaces the finished one for the next pass.
                museResult = async { return@async requestMuseList(museId) }
            }
        }
    }

    // Polls every 6 seconds until a non-empty result arrives or the network is gone.
    private fun loadTopicData(humanId: Int, topic: String, resultCallback: (HashMap<String, MutableList<String>>?) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val topicRequest = async { fetchTopicItems(humanId, arrayListOf(topic)) }

            if (!isActive) return@launch
            // The topic id is requested once; an empty id is still sent rather than ending the
            // poll.
            var museResult = async { requestTopicInfo(topicRequest.await()) }

            while (true) {
                if (!museResult.await().isNullOrEmpty()) {
                    withContext(Dispatchers.Main) { resultCallback(museResult.await()) }
                    cancel()
                } else if (!NetworkUtils.isNetworkAvailable(AppHolder.application)) {
                    withContext(Dispatchers.Main) { resultCallback(null) }
                    cancel()
                }
                kotlinx.coroutines.delay(6000L)
                if (!isActive) return@launch
                // topicRequest has already completed, so each pass reuses the same id and only
                // getMuseListResultById repeats.
                museResult = async { requestTopicInfo(topicRequest.await()) }
            }


        }
    }
}

/*
 * Lists voice templates fetched from the server in a refreshable list with paging turned off, and
 * marks the template passed in through the intent as selected. Tapping a template posts a
 * SimpleEvent of type TYPE1001 carrying it on the default EventBus and closes the screen, so the
 * caller gets the choice through the event rather than an activity result. The adapter holds a
 * player that is released when the activity is destroyed.
 */
package com.jaldera.tagent.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.component.cornerstone.base.BaseLoadRefreshActivity
import com.component.network.entity.NetBody
import com.jaldera.net.ApiClient
import com.jaldera.tagent.R
import com.jaldera.tagent.adapter.ChoseAudioAdapter
import com.jaldera.tagent.bean.AudioTemplate
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActChoseAudioBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

class ChoseVideoAct : BaseLoadRefreshActivity<ActChoseAudioBinding, AudioTemplate>() {
    private var adapter2: ChoseAudioAdapter? = null
    private var selectedTemplate: AudioTemplate? = null

    override fun inflateBinding(inflater: LayoutInflater) = ActChoseAudioBinding.inflate(inflater)

    override fun initViews(binding: ActChoseAudioBinding, savedInstanceState: Bundle?) {
        this.binding.headerLl.tvTitle.setText(getString(R.string.voice_selection))
        this.binding.headerLl.ivBack.setOnClickListener(::onBackClick)

        // 获取当前选中的模板
        try {
            // API 33 and later need the class-typed overload; older versions use the untyped call
            // plus a cast.
            val template = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "currentTemplate",
                    AudioTemplate::class.java
                )
            } else {
                // A missing extra makes this cast throw, and the catch leaves selectedTemplate
                // null.
                intent.getSerializableExtra("currentTemplate") as AudioTemplate
            }
            selectedTemplate = template
            // Safe calls skip this step if createAdapter has not yet built the adapter.
            adapter2?.setSelectedTemplate(template)
            adapter2?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isLoadMoreEnabled() = false

    override fun createAdapter(): BaseQuickAdapter<AudioTemplate, *> {
        // The adapter is built once and reused, so every call returns the same instance that
        // initViews and onDestroy use.
        if (adapter2 == null) {
            // The click callback receives the tapped template, hands it to listeners through the
            // event, and finishes this screen.
            adapter2 = ChoseAudioAdapter { template ->
                EventBus.getDefault().post(SimpleEvent(SimpleEvent.TYPE1001, template))
                finish()
            }
        }
        return adapter2!!
    }

    override fun getRecyclerView(): RecyclerView {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        return binding.recyclerView
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.refreshLayout
    }

    override fun loadMoreData() {
        // The request runs on the IO dispatcher, and its result goes back to the main thread
        // before the list is touched.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.getAudioTemplateList(NetBody())
                withContext(Dispatchers.Main) {
                    // A result that arrives after the activity is destroyed is dropped instead of
                    // updating dead views.
                    if (isDestroyed) return@withContext
                    // Null data or any nonzero code gives an empty list, so a response with code 1
                    // shows nothing.
                    val list = if (response.data == null || response.code != 0) ArrayList() else {
                        response.data!!.audioTemplateList ?: ArrayList()
                    }
                    onDataLoaded(list)
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    onDataLoaded(ArrayList())
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    if (isDestroyed) return@withContext
                    onDataLoaded(ArrayList())
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player the adapter keeps for previewing templates.
        adapter2?.releasePlayer()
    }

    companion object {
        /**
         * A null currentTemplate is allowed and results in no selection being shown.
         */
        fun start(activity: AppCompatActivity, currentTemplate: AudioTemplate?) {
            val intent = Intent(activity, ChoseVideoAct::class.java).apply {
                putExtra("currentTemplate", currentTemplate)
            }
            activity.startActivity(intent)
        }
    }
}

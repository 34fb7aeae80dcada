package com.jaldera.report

import android.view.View
import android.widget.ProgressBar
import com.jaldera.report.adapter.ChatReportAdapter
import com.jaldera.tagent.R
import kotlin.jvm.internal.Ref

/**
 * 加载列表数据后的回调，数据用于Adapter展示
 */
class ChatListLoadCallback(
    val list: Ref.ObjectRef<List<String?>?>,
    val view: View,
    val adapter: ChatReportAdapter
) :
    (List<String?>?) -> Unit {
    override fun invoke(it: List<String?>?) {
        // Checks the newly loaded list, so the progress bar is hidden once a load returns a
        // non-empty list.
        if (!it.isNullOrEmpty()) {
            val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            progressBar.setVisibility(View.GONE)
        }
        // Keep the shared reference in step with what the adapter shows; a null result is stored
        // as is.
        list.element = it
        adapter.submitList(it)
        adapter.notifyDataSetChanged()
    }
}

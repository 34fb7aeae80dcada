package com.jaldera.report

import android.view.View
import android.widget.ProgressBar
import com.jaldera.report.adapter.ChatReportAdapter
import com.jaldera.tagent.R
import kotlin.jvm.internal.Ref

/**
 * 列表刷新数据后的回调，数据用于Adapter展示
 */
class ChatListRefreshCallback(
    val list: Ref.ObjectRef<List<String?>?>,
    val view: View,
    val adapter: ChatReportAdapter
) :
    (List<String?>?) -> Unit {
    override fun invoke(it: List<String?>?) {
        // Checks the result of this refresh, so the progress bar is hidden once a non-empty
        // result arrives.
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

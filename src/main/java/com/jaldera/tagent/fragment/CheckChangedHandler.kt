/*
 * Writes a checkbox change into the model at a position, redraws that row, then rewrites the
 * selection label from the adapter's checked count.
 */
package com.jaldera.tagent.fragment

import com.drake.brv.BindingAdapter
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatInfo

internal class CheckChangedHandler(
    private val adapter: BindingAdapter,
    private val fragment: ChatDetailFragment,
) : (Int, Boolean, Boolean) -> Unit {
    override fun invoke(position: Int, checked: Boolean, notify: Boolean) {
        val info = adapter.getModel<ChatInfo>(position)
        info.checked = checked
        info.notifyChange()
        adapter.notifyItemChanged(position)

        val seleCount = adapter.checkedCount
        // The count is read after the model change, so three checked rows give the label text
        // followed by (3/50).
        val text = fragment.getString(R.string.select_chat_num) + "($seleCount/50)"
        fragment.binding?.seleItemNumTv!!.text = text
    }
}

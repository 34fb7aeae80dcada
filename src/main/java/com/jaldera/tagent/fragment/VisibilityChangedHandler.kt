/*
 * Writes a visibility change into the model at a position and passes it on to the fragment's
 * chatModel. The adapter is not asked to redraw the row.
 */
package com.jaldera.tagent.fragment

import com.drake.brv.BindingAdapter
import com.jaldera.tagent.bean.ChatInfo

internal class VisibilityChangedHandler(
    private val adapter: BindingAdapter,
    private val fragment: ChatDetailFragment,
) : (Int, Boolean, Boolean) -> Unit {
    override fun invoke(position: Int, visible: Boolean, notify: Boolean) {
        val info = adapter.getModel<ChatInfo>(position)
        info.visibility = visible
        info.notifyChange()

        fragment.chatModel.onVisibilityChanged(visible)
    }
}

/*
 * Finishes a content change on the main thread. The top chat is edited in place when it is not the
 * user's own and its contentType is still -1. Otherwise the text becomes a new top row.
 */
package com.jaldera.tagent.fragment

import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.jaldera.tagent.bean.ChatInfo
import kotlin.jvm.internal.Ref

internal class UpdateLastChatAction(
    private val lastChat: Ref.ObjectRef<Any?>,
    private val text: String,
    private val fragment: ChatDetailFragment,
) : () -> Unit {
    override fun invoke() {
        val binding = lastChat.element
        if (binding != null && !(binding as ChatInfo).isSelf && binding.contentType == -1) {
            // 修改数据
            (lastChat.element as ChatInfo).contentType = 1
            (lastChat.element as ChatInfo).messageContent = text
            // 更新list
            fragment.binding?.rv!!.bindingAdapter.notifyItemChanged(0)
        } else {
            // The text is inserted as a String model, not a ChatInfo, and the list then scrolls to
            // show it.
            fragment.binding?.rv!!.addModels(listOf<String>(text), index = 0)
            fragment.binding?.rv!!.scrollToPosition(0)
        }
    }
}

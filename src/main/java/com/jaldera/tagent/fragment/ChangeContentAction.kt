/*
 * Handles text picked for a chat. Empty input is ignored. When a cached top chat exists, its
 * contentType is set to -1 and row 0 is redrawn. The text is then sent through RemoteApi, and
 * ChangeContentSuccessCallback finishes the row update when the call returns.
 */
package com.jaldera.tagent.fragment

import android.text.TextUtils
import com.drake.brv.utils.bindingAdapter
import com.jaldera.net.RemoteApi
import com.jaldera.tagent.bean.ChatInfo
import kotlin.jvm.internal.Ref

internal class ChangeContentAction(
    private val lastChat: Ref.ObjectRef<Any?>,
    private val fragment: ChatDetailFragment,
    private val chatInfo: ChatInfo,
) : (String, Boolean) -> Unit {
    override fun invoke(text: String, send: Boolean) {
        if (TextUtils.isEmpty(text)) return

        // 更新列表状态
        val binding = lastChat.element
        if (binding != null) {
            (lastChat.element as ChatInfo).contentType = -1
            fragment.binding?.rv!!.bindingAdapter.notifyItemChanged(0)
        }

        // 等新回话
        RemoteApi.sendManualMessage(
            chatInfo.id,
            text,
            if (send) 1 else 0,
            ChangeContentSuccessCallback(fragment, lastChat, text),
        )
    }
}

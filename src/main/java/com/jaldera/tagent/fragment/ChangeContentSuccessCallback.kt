/*
 * Ignores the send result's payload and, unless the fragment is gone, runs UpdateLastChatAction on
 * the main thread to refresh the top row.
 */
package com.jaldera.tagent.fragment

import com.component.network.entity.ChangeChatContent
import com.drake.net.utils.runMain
import kotlin.jvm.internal.Ref

internal class ChangeContentSuccessCallback(
    private val fragment: ChatDetailFragment,
    private val lastChat: Ref.ObjectRef<Any?>,
    private val text: String,
) : (ChangeChatContent?) -> Unit {
    override fun invoke(it: ChangeChatContent?) {
        if (fragment.isGone()) return
        runMain(UpdateLastChatAction(lastChat, text, fragment))
    }
}

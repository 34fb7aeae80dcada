/*
 * Opens RecallDetailActivity, passing the chat's messageContent rather than an id. requireContext
 * throws if the fragment is not attached.
 */
package com.jaldera.tagent.fragment

import com.jaldera.tagent.activity.RecallDetailActivity
import com.jaldera.tagent.bean.ChatInfo

internal class OpenRecallDetailAction(
    private val fragment: ChatDetailFragment,
    private val chatInfo: ChatInfo,
) : () -> Unit {
    override fun invoke() {
        RecallDetailActivity.startById(
            fragment.requireContext(),
            chatInfo.messageContent,
        )
    }
}

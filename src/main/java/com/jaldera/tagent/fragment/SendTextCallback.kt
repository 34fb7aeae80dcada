/*
 * Sends the first message's content with the received string, then removes the chat model's token
 * type from VipManager. sendMsgS must not be empty.
 */
package com.jaldera.tagent.fragment

import com.jaldera.tagent.bean.ChatInfo
import com.jaldera.vip.VipManager

class SendTextCallback(
    private val fragment: ChatDetailFragment,
    private val sendMsgS: List<ChatInfo>,
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        fragment.sendContent(sendMsgS[0].messageContent, 2, false, it.toString())
        VipManager.removeTokenType(fragment.chatModel.tokenType)
    }
}

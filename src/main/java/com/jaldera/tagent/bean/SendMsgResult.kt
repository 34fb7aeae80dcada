/*
 * Carries a message-send outcome: success flag, request id, appended chat entries and current
 * message id.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SendMsgResult(

    val actionResult: Boolean = false,
    val requestId: String = "",
    val appendMessage: List<ChatInfo> = ArrayList(),
    val contentType: Int = 0,
    val humanId: Int = 0,
    val currentMessageId: Long = 0,
) : Serializable

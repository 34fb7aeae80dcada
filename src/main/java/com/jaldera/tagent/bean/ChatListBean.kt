/*
 * Holds a ChatHumanBean page and a final-page flag; list defaults to null.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ChatListBean(
    val isLastPage: Boolean = false,
    val list: List<ChatHumanBean>? = null
) : Serializable

package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @des 数智人列表
 */
@Keep
data class ChatInfoList(
    val isLastPage: Boolean = false,
    val list: List<ChatInfo>? = null
):Serializable

package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @des 梦想卡片列表
 */
@Keep
data class DreamEntryList(
    val isLastPage: Boolean = false,
    val list: List<DreamEntry>? = null
):Serializable

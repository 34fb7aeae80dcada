/*
 * Paged, ordered bot-list request body; keyWord defaults to null, mineOrAll to 2.
 */
package com.component.network.entity

import androidx.annotation.Keep

@Keep
data class RequestBotListBody(
    val orderBy: Int,
    val pageNum: Int,
    val pageSize: Int,
    val keyWord: String? = null,
    val mineOrAll: Int = 2,
)

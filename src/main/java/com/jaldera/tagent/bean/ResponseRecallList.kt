/*
 * Holds one page of recall entries and whether it is last.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep

@Keep
data class ResponseRecallList(
    val isLastPage: Boolean = false,
    val list: List<RecallEntity> = emptyList()
)

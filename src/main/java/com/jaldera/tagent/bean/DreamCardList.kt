/*
 * Holds a DreamEntry page and a final-page flag; list is non-nullable, defaulting to empty.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep

@Keep
data class DreamCardList(
    val isLastPage: Boolean = false,
    val list: List<DreamEntry> = emptyList()
)

/*
 * Chat contact summary holding an optional last ChatInfo; fields default to -1, empty strings or
 * false.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep

@Keep
data class ChatHumanBean(
    val humanId: Int = -1,
    val humanGender: String = "",
    val humanIcon: String = "",
    val imagePicture: String = "",
    val humanName: String = "",
    val lastChatInfo: ChatInfo? = null,
    val myself: Boolean = false
)

/*
 * Dream card record, serializable and observable for data binding; every field has a default, so
 * it can be built without arguments.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import java.io.Serializable

@Keep
data class DreamEntry(
    val chattingMessageId: Long = 0,
    var dreamImgUrl: String = "",
    val dreamMsg: String = "",
    val flagEnable: String = "",
    val humanId: Long = 0,
    var id: Long = 0,
    val title: String = "",
    val userId: Int = 0,
    var isOpen: Boolean = false,
    var expireTime: Long = 0L,
    var humanIcon: String = ""
) : BaseObservable(), Serializable

/*
 * Holds one recall record with its creator, the human it concerns, its text, chat entries and
 * counters; every field has a default.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Only the like, chat and recall-id fields are var, so they can be changed in place.
 */
@Keep
data class RecallEntity(
    var likeCount: Int = 0,
    var likeStatus: Int = 0,
    var chatCount: Int = 0,
    val chatInfoList: List<com.jaldera.tagent.bean.ChatInfo> = emptyList(),
    val createTime: Long = 0,
    val createUserId: Int = 0,
    val createUser: String = "",
    val createUserIcon: String = "",
    val humanIcon: String = "",
    val humanImagePicture: String = "",
    val humanId: Int = 0,
    val humanName: String = "",
    var recallId: Int = 0,
    val title: String = "",
    val desc: String = "",
    val id: Int = 0,
) : Serializable

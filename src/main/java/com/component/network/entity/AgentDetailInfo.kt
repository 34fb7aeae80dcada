/*
 * Carries one agent's full detail fields. @Keep stops R8 or ProGuard shrinking from removing or
 * renaming the class, so its property names stay as written. Only createUser, description and id
 * may be null.
 */
package com.component.network.entity

import androidx.annotation.Keep

@Keep
data class AgentDetailInfo(
    val createTime: Int,
    val createUser: String?,
    val description: String?,
    val gender: Int,
    val icon: String,
    val id: String?,
    val imagePicture: String,
    val intimacy: Int,
    val linkVisits: Int,
    val name: String,
    val prologue: String,
    val prologueAudio: String,
    val type: String
)

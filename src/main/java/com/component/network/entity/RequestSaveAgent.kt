/*
 * Agent save request body; only description and id are nullable, every other field must be
 * supplied.
 */
package com.component.network.entity

import androidx.annotation.Keep

@Keep
data class RequestSaveAgent(
    val description: String?,
    val gender: Int,
    val icon: String,
    val id: String?,
    val imagePicture: String,
    val name: String,
    val prologue: String,
    val prologueVoiceId: String,
    val type: String
)

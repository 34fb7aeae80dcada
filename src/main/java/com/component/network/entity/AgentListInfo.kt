/*
 * Holds an agent's summary fields, also kept from shrinking. Unlike the detail class, description
 * is non-null and id is the only nullable field.
 */
package com.component.network.entity

import androidx.annotation.Keep

@Keep
data class AgentListInfo(
    val description: String,
    val gender: Int,
    val icon: String,
    val id: String?,
    val imagePicture: String,
    val linkVisits: Int,
    val name: String,
    val prologue: String,
    val prologueAudio: String
)

/*
 * Holds one chat message: a numeric id and time, plus content, type and role strings.
 */
package com.component.network.entity

data class ChangeChatContent(
    val id: Int,
    val messageContent: String,
    val messageTime: Int,
    val messageType: String,
    val role: String
)

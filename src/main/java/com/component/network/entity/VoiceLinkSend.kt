package com.component.network.entity

/**
 * /message/voice/send answers with requestId; /message/voice/result with audioUrl once the reply is spoken.
 */
data class VoiceLinkSend(
    val requestId: String?,
    val audioUrl: String?
)

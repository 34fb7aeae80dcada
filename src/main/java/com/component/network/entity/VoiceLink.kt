package com.component.network.entity

/**
 * A voice call session opened by /message/voice/link; linkId goes with every later voice call.
 */
data class VoiceLink(
    val linkId: Long
)

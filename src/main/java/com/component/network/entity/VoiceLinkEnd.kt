package com.component.network.entity

import java.io.Serializable

/**
 * The end of a voice call (/message/voice/break/link); passed back to the chat as "return_entity".
 */
data class VoiceLinkEnd(
    val sessionDuration: Long
) : Serializable

/*
 * Wraps an audio template list that defaults to null, not empty.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep

@Keep
data class ResponseAudioTemplate(
    val audioTemplateList: List<AudioTemplate>?= null
)

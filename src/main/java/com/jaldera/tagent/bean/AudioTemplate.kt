/*
 * Voice tone sample; isMp3Playing is mutable playback state, default false.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AudioTemplate(val audioUrl:String, val name:String, val toneKey:String, var isMp3Playing:Boolean = false) : Serializable

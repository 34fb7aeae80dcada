/*
 * Template text lists for descriptions and prologues, both defaulting to empty.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep

@Keep
data class AudioTxtBean(val descriptionTemplateList:List<String> = emptyList(),val prologueTemplateList:List<String> = emptyList())

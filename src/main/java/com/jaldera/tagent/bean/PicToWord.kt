package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * output对象
 */
@Keep
data class PicToWord(val id: String = "", val output: String = "", val status: String = "") :
    Serializable

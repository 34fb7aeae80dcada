/*
 * Image result with load type, URL, choice flag and mutable progress.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep

@Keep
data class AgentImgResultEntity(val loadType: LoadType, var imgUrl: String, val imgChoice: Boolean, var progress: Int)

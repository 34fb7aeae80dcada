/*
 * Wraps an Int payload; @Keep stops shrinking tools removing or renaming it.
 */
package com.component.network.entity

import androidx.annotation.Keep
import com.component.network.base.BaseResponse

@Keep
data class ResponseSaveAgent(val data: Int):
    BaseResponse("",0,"")

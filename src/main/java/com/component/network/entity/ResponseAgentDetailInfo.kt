/*
 * Nullable AgentDetailInfo payload inside BaseResponse; @Keep protects it from code shrinking.
 */
package com.component.network.entity

import androidx.annotation.Keep
import com.component.network.base.BaseResponse

@Keep
data class ResponseAgentDetailInfo(
    val data: AgentDetailInfo?
) : BaseResponse("", 0, "")

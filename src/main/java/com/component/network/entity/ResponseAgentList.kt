/*
 * One page of agents: lastPage marks the final page, and list may be null.
 */
package com.component.network.entity

import androidx.annotation.Keep
import com.component.network.base.BaseResponse

@Keep
data class ResponseAgentList (
    val lastPage : Boolean,
    val list : List<AgentListInfo>?
) : BaseResponse("", 0, "")

/*
 * Wraps a nullable AgentConfigTemplate payload in the shared BaseResponse envelope.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseAgentConfigTemplate(
    val data: AgentConfigTemplate?
) : BaseResponse("", 0, "")

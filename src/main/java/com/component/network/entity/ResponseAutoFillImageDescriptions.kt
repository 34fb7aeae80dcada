/*
 * Carries a nullable String payload on top of the BaseResponse fields.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseAutoFillImageDescriptions(
    val data: String?
) : BaseResponse("", 0, "")

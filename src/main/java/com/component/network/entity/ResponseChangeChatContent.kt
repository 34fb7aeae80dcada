/*
 * Carries a nullable ChangeChatContent payload on top of the BaseResponse fields.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseChangeChatContent(
    val data: ChangeChatContent?
) : BaseResponse("", 0, "")

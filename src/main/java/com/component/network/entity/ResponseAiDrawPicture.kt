/*
 * Carries a nullable AiDrawPictureData payload on top of the BaseResponse fields.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseAiDrawPicture(
    val data: AiDrawPictureData?
) : BaseResponse("", 0, "")

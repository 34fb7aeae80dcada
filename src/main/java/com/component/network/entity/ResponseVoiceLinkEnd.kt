/*
 * Wraps a non-null List of VoiceLinkEnd entries as this response's payload.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseVoiceLinkEnd(val data: List<VoiceLinkEnd>)
    : BaseResponse("",0,"")

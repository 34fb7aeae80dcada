/*
 * Wraps one non-null VoiceLink payload over BaseResponse built with fixed defaults.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseVoiceLinkStart(val data: VoiceLink):
    BaseResponse("",0,"")

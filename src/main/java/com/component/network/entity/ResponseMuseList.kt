/*
 * Wraps a nullable MuseList list, so callers must handle a missing payload.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseMuseList(val data: List<MuseList>?):
    BaseResponse("",0,"")

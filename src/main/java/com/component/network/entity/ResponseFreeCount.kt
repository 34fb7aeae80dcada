/*
 * Wraps a nullable list of FreeCount entries as this response's payload.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseFreeCount(val data: ArrayList<FreeCount>?):
    BaseResponse("",0,"")

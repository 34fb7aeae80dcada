/*
 * Holds a GetMuseListResult payload plus its own integer status beside BaseResponse.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseGetMuseList(
    val data: GetMuseListResult,
    val status: Int
):
    BaseResponse("",0,"")

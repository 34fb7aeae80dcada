/*
 * Wraps a Boolean payload reporting the outcome of saving report information.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseSaveReportInfo(val data: Boolean):
    BaseResponse("",0,"")

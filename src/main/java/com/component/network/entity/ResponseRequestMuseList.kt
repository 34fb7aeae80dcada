/*
 * Wraps a plain non-null String payload over BaseResponse("",0,"") defaults.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseRequestMuseList(val data: String):
    BaseResponse("",0,"")

/*
 * Wraps an upload result as a non-null FileUploadInfo payload over BaseResponse("",0,"").
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseFileUpload(val data: FileUploadInfo):
    BaseResponse("",0,"")

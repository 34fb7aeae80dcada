/*
 * Wraps a single nullable ProductDream, not a collection, as its payload.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseProductDreamList(val data: ProductDream?):
    BaseResponse("",0,"")

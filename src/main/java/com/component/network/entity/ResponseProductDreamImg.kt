/*
 * Wraps one nullable ProductDreamImg payload over BaseResponse built with fixed defaults.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseProductDreamImg(val data: ProductDreamImg?):
    BaseResponse("",0,"")

package com.component.network.base

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Base of the response entities that carry their own data field:
 * { "logId":"1111111111111", "code":0, "message":"", "data":... }.
 * The entities pass ("", 0, ""); Gson then fills these fields from the reply.
 */
@Keep
open class BaseResponse(
    open val logId: String? = null,
    open val code: Int = 0,
    open val message: String? = null
) : Serializable

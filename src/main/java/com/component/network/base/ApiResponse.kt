package com.component.network.base

import androidx.annotation.Keep
import java.io.Serializable

@Keep
/**
 * 接口返回的数据model的基类，其返回的json{}数据里面含有code/errorCode 与 message/errorMsg字段
 *
 * eg.
 * 1.如果返回的数据格式是：
 * { "logId":"1111111111111", "code":0, "message":"", "data":{...ApiResponse<T>里面的data字段T类型的json数据...} }
 *
 * 2.如果返回的数据格式是：
 * { "logId":"1111111111111","errorCode":0,"errorMsg":"errorMsgInfo","data":{...ApiResponse<T>里面的data字段T类型的json数据...} }
 */
open class ApiResponse<T>(
    open val logId:String ?= null,
    open val message: String? = null,
    open val data: T? = null,
    open val errorCode: Int? = null,
    open val code: Int? = null,
    open val errorMsg:String ?= null,
    open val error:Throwable?= null
)  : Serializable{

    /**
     * 请求接口是否调用成功
     */
    fun isSuccess(): Boolean {
        // Copied to locals because an open property cannot be smart-cast. Either errorCode or
        // code equal to 0 counts as success.
        val errorCode = errorCode
        val code = code
        return (errorCode != null && errorCode == 0) || (code != null && code == 0)
    }
}

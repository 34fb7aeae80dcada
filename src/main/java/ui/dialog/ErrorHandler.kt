/*
 * Turns network and lookup failures into a localized message read through
 * NetContextHolder.context, logs the throwable with NetLogger and shows the message as a toast.
 * Both methods have default bodies, and DEFAULT uses them unchanged. An implementation that
 * overrides onError also changes what handleWithView does for the four types it forwards.
 */
package ui.dialog

import android.view.View

import com.drake.net.exception.ConvertException
import com.drake.net.exception.DownloadFileException
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NoCacheException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.exception.URLParseException
import com.drake.net.utils.TipUtils

import java.net.UnknownHostException

import network.NetContextHolder
import network.NetLogger
import network.R

/**
 * 错误处理器接口
 * 用于处理网络请求错误
 */
interface ErrorHandler {
    
    /**
     * 处理错误：记录异常并提示对应的错误信息
     * @param e 异常对象
     */
    fun onError(e: Throwable) {
        // The first matching branch wins, so a subtype must stay above any type it extends.
        // NetException and else catch whatever the earlier branches miss. The timeout text is
        // formatted with the exception's message, and ResponseException shows its own message
        // directly.
        val message = when (e) {
            is UnknownHostException -> NetContextHolder.context.getString(R.string.host_error)
            is URLParseException -> NetContextHolder.context.getString(R.string.url_error)
            is NetConnectException -> NetContextHolder.context.getString(R.string.connect_error)
            is NetSocketTimeoutException -> NetContextHolder.context.getString(R.string.timeout_error, e.message)
            is DownloadFileException -> NetContextHolder.context.getString(R.string.download_error)
            is ConvertException -> NetContextHolder.context.getString(R.string.convert_error)
            is RequestParamsException -> NetContextHolder.context.getString(R.string.request_error)
            is ServerResponseException -> NetContextHolder.context.getString(R.string.server_error)
            is NullPointerException -> NetContextHolder.context.getString(R.string.null_error)
            is NoCacheException -> NetContextHolder.context.getString(R.string.no_cache_error)
            is ResponseException -> e.message
            is HttpFailureException -> NetContextHolder.context.getString(R.string.http_failure_error)
            is NetException -> NetContextHolder.context.getString(R.string.net_error)
            else -> NetContextHolder.context.getString(R.string.other_error)
        }
        
        // Logging happens for every throwable, before the toast.
        NetLogger.logError(e)
        TipUtils.toast(message)
    }
    
    /**
     * 在特定视图中处理错误
     * 转换、参数、响应和空指针异常交给 [onError]，其余异常只记录
     * @param e 异常对象
     * @param view 视图对象
     */
    fun handleWithView(e: Throwable, view: View) {
        // Only these four types get a toast. Others, such as connection errors or timeouts, are
        // only logged, so nothing appears on screen for them.
        if (e is ConvertException || e is RequestParamsException || e is ResponseException || e is NullPointerException) {
            onError(e)
        } else {
            NetLogger.logError(e)
        }
    }

    /**
     * 默认错误处理器
     */
    companion object DEFAULT : ErrorHandler
}

// Stand-in for drake Net's NetOkHttpInterceptor (Net is not served here), written from the app's calls:
// ui.okhttp.addDefaultInterceptor adds it once to an OkHttpClient.Builder, and ui.dialog.ErrorHandler
// tells a failed connection and a timeout apart by the exception type. So it turns OkHttp's
// ConnectException and SocketTimeoutException into NetConnectException and NetSocketTimeoutException.
package com.drake.net.interceptor

import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetSocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

object NetOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: SocketTimeoutException) {
            throw NetSocketTimeoutException(request, e.message, e)
        } catch (e: ConnectException) {
            throw NetConnectException(request, e.message, e)
        }
    }
}

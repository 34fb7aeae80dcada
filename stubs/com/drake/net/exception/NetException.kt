// Stand-in for drake Net's NetException (com.github.liangjingkanji:Net is not served here), written from
// the app's calls: the base of the request errors that ui.dialog.ErrorHandler tells apart. An IOException,
// so OkHttp's interceptors (NetOkHttpInterceptor) may throw it.
package com.drake.net.exception

import okhttp3.Request
import java.io.IOException

open class NetException(
    val request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : IOException(message, cause)

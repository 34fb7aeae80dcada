// Stand-in for drake Net's NetSocketTimeoutException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): the connection or read timed out (thrown by NetOkHttpInterceptor).
package com.drake.net.exception

import okhttp3.Request

class NetSocketTimeoutException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

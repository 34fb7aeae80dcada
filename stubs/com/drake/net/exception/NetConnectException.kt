// Stand-in for drake Net's NetConnectException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): no connection to the server could be made (thrown by NetOkHttpInterceptor).
package com.drake.net.exception

import okhttp3.Request

class NetConnectException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

// Stand-in for drake Net's RequestParamsException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): the server refused the request's parameters (4xx).
package com.drake.net.exception

import okhttp3.Request

class RequestParamsException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

// Stand-in for drake Net's HttpFailureException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): the request failed before any response came.
package com.drake.net.exception

import okhttp3.Request

class HttpFailureException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

// Stand-in for drake Net's ServerResponseException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): the server failed (5xx).
package com.drake.net.exception

import okhttp3.Request

class ServerResponseException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

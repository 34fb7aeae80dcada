// Stand-in for drake Net's ResponseException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): the server answered with an error of its own, whose message is shown as is.
package com.drake.net.exception

import okhttp3.Request

class ResponseException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

// Stand-in for drake Net's ConvertException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): the response body could not be converted to the wanted type.
package com.drake.net.exception

import okhttp3.Request

class ConvertException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

// Stand-in for drake Net's NoCacheException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): a cache-only read found no cached response.
package com.drake.net.exception

import okhttp3.Request

class NoCacheException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

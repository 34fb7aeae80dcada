// Stand-in for drake Net's URLParseException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): the request's address could not be parsed, so no request exists.
package com.drake.net.exception

class URLParseException(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)

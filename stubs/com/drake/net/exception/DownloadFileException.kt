// Stand-in for drake Net's DownloadFileException (Net is not served here), written from the app's calls
// (ui.dialog.ErrorHandler): a download could not be written to its file.
package com.drake.net.exception

import okhttp3.Request

class DownloadFileException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(request, message, cause)

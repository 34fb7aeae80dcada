package network

import android.util.Log

/**
 * Log of failed network requests (ui.dialog.ErrorHandler).
 */
object NetLogger {
    fun logError(e: Throwable) {
        Log.e("NetLogger", e.message, e)
    }
}

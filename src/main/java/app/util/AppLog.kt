package app.util

import android.util.Log

/** Debug log of the web pages and their downloads: a message under a tag. */
object AppLog {
    @JvmStatic
    fun log(message: String, tag: String) {
        Log.d(tag, message)
    }
}

package app.util

import android.content.Context
import java.io.File

/** Named directories under the app's cache directory. */
object CacheDirectories {
    /** The path of cacheDir/name, created when missing. */
    @JvmStatic
    fun getCacheDirectory(context: Context, name: String): String {
        val directory = File(context.cacheDir, name)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return directory.absolutePath
    }
}

/*
 * Sends a named event with its Bundle to one shared analytics logger, which is created when the
 * object first initializes.
 */
package app.broadcast

import analytics.EventLoggerFactory
import android.os.Bundle

object BundleTracker {
    val bundleSink =
        EventLoggerFactory.create(
            StringDecoder.decoder.xorToString(
                byteArrayOf(),
                byteArrayOf(),
            ),
        )

    @JvmStatic
    fun logEvent(name: String, bundle: Bundle) {
        bundleSink.log(name, bundle)
    }
}

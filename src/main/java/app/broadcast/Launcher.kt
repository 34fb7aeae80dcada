/*
 * Fires analytics reports on throwaway coroutine scopes: each launch method asks TickRunner for a
 * fresh scope and passes an event name, sometimes with a small Bundle, to the shared Reporter. Two
 * methods report only shortly after SdkInitializer's recorded init time. TickRunner also has a
 * suspending wait that polls until ConfigReader is loaded and the SDK is initialized.
 */
package app.broadcast

import android.os.Bundle
import config.ConfigReader
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import startup.SdkInitializer

object Launcher {

    fun launchPing() {
        bundleLogger.newScope().launch { sink.report("complete") }
    }

    fun launchWithCount(count: Int) {
        bundleLogger.newScope().launch {
            val payload = Bundle().apply {
                putInt("count", count)
            }
            sink.report("count", payload)
        }
    }

    fun launchWithText(value: String) {
        bundleLogger.newScope().launch {
            sink.report("show_text", Bundle().apply {
                // Keeps at most the first 95 characters, so a 200-character value is sent cut down
                // to 95.
                putString("a1", value.take(95))
            })
        }
    }

    fun launchIdle() {
        bundleLogger.newScope().launch { sink.report("chat_ad_close") }
    }

    fun launchIfRecent(value: String) {
        // Reports only if at most 10000 ms have passed since the init time; otherwise nothing is
        // launched.
        if (System.currentTimeMillis() - SdkInitializer.getInitTime() <= 10000) {
            bundleLogger.newScope().launch {
                sink.report(
                    "no_bloc",
                    Bundle().apply {
                        putString("a1", value)
                    },
                )
            }
        }
    }

    fun launchIfRecentEmpty() {
        if (System.currentTimeMillis() - SdkInitializer.getInitTime() <= 10000) {
            bundleLogger.newScope().launch { sink.report("no_gap") }
        }
    }

    @JvmField
    val bundleLogger = TickRunner()
    @JvmField
    val sink: Reporter = AnalyticsLogger()

    class TickRunner {
        // SupervisorJob stops one failing child from cancelling the scope, and LoopErrorHandler
        // receives the uncaught exception.
        fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + LoopErrorHandler())
        suspend fun tick(timeoutMs: Long): Boolean {
            val gate = { ConfigReader.isLoaded() && SdkInitializer.initialized }
            var ready = gate()
            withContext(Dispatchers.Default) {
                var remain = timeoutMs
                // Polls every 500 ms while not ready. With timeoutMs 1200 it checks after 500,
                // 1000 and 1500 ms, so it can wait past the timeout. With 0 or less it returns the
                // first check at once.
                while (!ready && remain > 0) {
                    delay(500)
                    ready = gate()
                    remain -= 500
                }
            }
            return ready
        }

        // 忽略已启动协程中未捕获的异常
        class LoopErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) = Unit
        }
    }
}

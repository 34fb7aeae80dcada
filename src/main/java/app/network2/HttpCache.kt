package app.network2

import okhttp3.Call
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The account calls in flight, by URL path (weakly held). */
object HttpCache {
    val cache: MutableMap<String, WeakReference<Call>> = ConcurrentHashMap()
}

/*
 * Builds device identifiers from either a cached session key or a fresh id from DeviceIdProvider;
 * the three derived variants each append a decoded suffix to that same base value.
 */
package app.identity

import android.os.Bundle
import app.broadcast.StringDecoder
import device.DeviceIdProvider
import app.request2.SessionHolder

object DeviceIdentity {

    fun firstDerivedId(): String {
        return resolveDeviceId() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    fun secondDerivedId(): String {
        return resolveDeviceId() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    fun resolveDeviceId(): String {
        // 缓存的标识符合要求时直接返回
        val cached = SessionHolder.instance.sessionKey ?: ""
        // The cached key is reused only when it is non-empty and ends with the decoded suffix,
        // compared case-sensitively; otherwise a fresh id is fetched.
        if (cached.isNotEmpty() && cached.endsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ignoreCase = false)) {
            return cached
        }

        val rawId = DeviceIdProvider.obtainId()

        // A registered session callback gets event code 1 with the raw id and the calling thread's
        // name; the prefixed result is not stored back into the session cache here.
        SessionHolder.instance.callback?.let { listener ->
            val payload = Bundle().apply {
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), rawId)
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Thread.currentThread().name)
            }
            listener.onEvent(1, payload)
        }

        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + rawId
    }

    fun thirdDerivedId(): String {
        return resolveDeviceId() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}

package app.bootstrap

import android.os.Bundle

/**
 * One analytics event being built: its name and parameters, sent through the EventLogger that
 * AppInitializer installs (FirebaseEventLogger). Without a logger the event is dropped.
 */
class AnalyticsParams(private val eventName: String) {
    private val bundle = Bundle()

    fun put(key: String, value: Any?) = bundle.putString(key, value?.toString())

    operator fun set(key: String, value: Any?) = put(key, value)

    fun putString(key: String, value: String?) = bundle.putString(key, value)

    fun putLong(key: String, value: Long) = bundle.putLong(key, value)

    /** Mode 0 for EventTracker.track, 1 for trackWithFlush. */
    fun send(mode: Int) {
        eventLogger?.logEvent(mode, eventName, bundle)
    }

    companion object {
        var eventLogger: EventLogger? = null
    }
}

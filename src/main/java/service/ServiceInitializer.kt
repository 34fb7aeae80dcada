package service

import app.push.NotificationSpec
import app.push.PushManager

/**
 * Starts the app's background services from JaldeRaApp.initLibraries: push (PushManager.init
 * registers the screen-on rebind, starts the bind client and the pending-message dispatcher) with
 * the notification that shows data pushes.
 */
object ServiceInitializer {
    /** The app's push ids are not in the source: 0 stands for each (ids must be zero or more). */
    const val PUSH_APP_ID = 0
    const val PUSH_PRODUCT_ID = 0
    const val PUSH_MESSAGE_TYPE = 0

    /** Placeholder host, like AppInitializer's endpoints; the bind request reads the "saNdopI" setting first. */
    const val PUSH_URL = "https://push.api.example/"

    fun init() {
        PushManager.init(PUSH_APP_ID, PUSH_PRODUCT_ID, PUSH_MESSAGE_TYPE, PUSH_URL)
        PushManager.setFallbackHandler(NotificationSpec())
    }
}

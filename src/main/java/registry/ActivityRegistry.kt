package registry

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Screens registered under a name (the latest one per name), held weakly so a finished screen can go.
 */
object ActivityRegistry {
    private val activities = HashMap<String, WeakReference<Activity>>()

    fun register(name: String, activity: Activity) {
        activities[name] = WeakReference(activity)
    }
}

/*
 * Singleton lifecycle observer that acts only on ON_PAUSE, passing a pausing Activity or Fragment
 * to the matching PauseHelper call and ignoring every other event and owner type.
 */
package app.lifecycle2

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object PauseObserver {

    var paused = false
        private set

    /**
     * Register this one shared instance with a Lifecycle; it forwards every event to
     * onLifecycleEvent.
     */
    val observer = LifecycleEventObserver { source, event -> onLifecycleEvent(source, event) }

    @JvmStatic
    fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            when (source) {
                is Activity -> PauseHelper.pauseActivity(source)
                is Fragment -> PauseHelper.pauseFragment(source)
            }
        }
    }
}

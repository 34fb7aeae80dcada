package app.lifecycle2

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * What PauseObserver calls when an activity or fragment it watches is paused. The first commit has
 * only these two calls and nothing that says a pause needs more work, so both only take the call.
 */
object PauseHelper {

    @JvmStatic
    fun pauseActivity(activity: Activity) {
    }

    @JvmStatic
    fun pauseFragment(fragment: Fragment) {
    }
}

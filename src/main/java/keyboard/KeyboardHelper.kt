package keyboard

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Keyboard helper of the chat screen: hides the soft keyboard of a fragment's activity. A fragment
 * that has left its activity has no keyboard to hide.
 */
object KeyboardHelper {
    fun hideKeyboard(fragment: Fragment) {
        fragment.activity?.let { KeyboardUtils.hideSoftInput(it) }
    }
}

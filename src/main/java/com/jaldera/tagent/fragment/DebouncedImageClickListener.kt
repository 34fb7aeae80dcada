/*
 * Debounced click on an ImageView that opens the bot center for the fragment's bot once the
 * keyboard is hidden.
 */
package com.jaldera.tagent.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime

internal class DebouncedImageClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val fragment: ChatDetailFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()


        // A click passes after more than clickInterval ms since the last recorded click, or always
        // for a Checkable view. Its time is recorded for the next check.
        if (currentTime - targetView.getLastClickTime() > clickInterval ||
            targetView is Checkable
        ) {
            (targetView).setLastClickTime(currentTime)
            (targetView as ImageView).let {
                fragment.runAfterKeyboardHidden(OpenBotCenterAction(fragment))
            }
        }
    }
}

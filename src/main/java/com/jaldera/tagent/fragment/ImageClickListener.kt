/*
 * Opens the image browser for a message's content when its image is tapped, and ignores repeat
 * taps that come within interval milliseconds of the last accepted one.
 */
package com.jaldera.tagent.fragment

import android.view.View
import android.widget.Checkable
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.jaldera.tagent.activity.ImageBrowserAct
import com.jaldera.tagent.bean.ChatInfo

class ImageClickListener(private val view: View, private val interval: Long, private val fragment:ChatDetailFragment,private val info:ChatInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        val lastClickTime = view.getLastClickTime()
        // The timing is read from the constructor's view, not from v. With interval 800 and the
        // last accepted tap at 10,000 ms, a tap at 10,800 is ignored and one at 10,900 is
        // accepted. Checkable views skip the check.
        if (current-lastClickTime > interval || view is Checkable) {
            view.setLastClickTime(current)
            ImageBrowserAct.start(fragment.requireContext(),info.messageContent)
        }
    }
}

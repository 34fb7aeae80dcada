/*
 * Throttles clicks by running the callback only when more than delay ms have passed since the last
 * accepted click, whose time is stored in the target view's tag.
 */
package com.component.cornerstone.utils

import android.view.View
import android.widget.Checkable

/**
 * 防重复点击
 */
class SingleClickListener(
        private val target: View,
        private val delay: Long,
        private val callback: (View) -> Unit,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 防重复点击
        val currentTimeMillis = System.currentTimeMillis()
        // With delay 800 and last 1000, a click at 1500 (difference 500) is dropped and one at
        // 1900 runs. Checkable targets always run.
        val repeat = currentTimeMillis - target.getLastClickTime() > delay
        if (repeat || target is Checkable) {
            target.setLastClickTime(currentTimeMillis)
            callback(target)
        }
    }
}

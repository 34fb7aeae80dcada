/*
 * Opens the edit panel on a click that passes the minInterval throttle by showing
 * editContentClRoot and asking for the soft keyboard. The first accepted click also registers a
 * KeyboardHeightListener on activity. From then on, that listener positions and hides the panel as
 * the keyboard rises and falls. target must be a TextView, or the cast throws ClassCastException.
 */
package com.jaldera.report

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.jaldera.tagent.databinding.ViewPopupwindowChatChangeOneBinding

class ShowEditClickListener(
    val target: View,
    val minInterval: Long,
    val activity: FragmentActivity,
    val editBinding: ViewPopupwindowChatChangeOneBinding,
    val keyboardBinding: ViewPopupwindowChatChangeOneBinding
) : View.OnClickListener {
    /**
     * This flag belongs to each instance, so registration happens once per ShowEditClickListener
     * rather than once per click.
     */
    private var keyboardListenerRegistered = false

    override fun onClick(v: View?) {
        val nowTIme: Long = System.currentTimeMillis()
        //取出时间判断两次时间间隔是否大于要过滤的时间间隔
        if (nowTIme - target.getLastClickTime() > minInterval || target is Checkable) {
            //两次时间成正常事件间隔
            //存入点击完成后的时间，为下次事件的判定做准备
            target!!.setLastClickTime(nowTIme)
            val tv: TextView = target as TextView
            // The first accepted click registers a listener on the activity, and that listener moves
            // and shows the panel as the keyboard height changes.
            if (!keyboardListenerRegistered) {
                KeyboardUtils.registerSoftInputChangedListener(activity, KeyboardHeightListener(keyboardBinding))
                keyboardListenerRegistered = true
            }
            editBinding.editContentClRoot.setVisibility(View.VISIBLE)
            KeyboardUtils.showSoftInput(editBinding.editContentClRoot)
        }
    }
}

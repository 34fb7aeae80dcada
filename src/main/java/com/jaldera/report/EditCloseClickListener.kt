/*
 * Closes the edit panel on a click that passes the minInterval throttle, or on any click when
 * target is Checkable. It hides editContentClRoot and then the soft keyboard. target must be an
 * ImageView, or the cast throws ClassCastException.
 */
package com.jaldera.report

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.blankj.utilcode.util.KeyboardUtils
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.jaldera.tagent.databinding.ViewPopupwindowChatChangeOneBinding

class EditCloseClickListener(val target: View, val minInterval: Long, val binding: ViewPopupwindowChatChangeOneBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTIme: Long = System.currentTimeMillis()
        //取出时间判断两次时间间隔是否大于要过滤的时间间隔
        if (nowTIme - target.getLastClickTime() > minInterval || target is Checkable) {
            //两次时间成正常事件间隔
            //存入点击完成后的时间，为下次事件的判定做准备
            target!!.setLastClickTime(nowTIme)
            val editContent: ImageView = target as ImageView
            binding.editContentClRoot.setVisibility(View.GONE)
            KeyboardUtils.hideSoftInput(binding.editContentClRoot)
        }
    }
}

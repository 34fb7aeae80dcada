/*
 * Closes the popup when its close image is clicked. A click is ignored if it comes within
 * minInterval milliseconds of the last accepted one, unless target is Checkable. An accepted click
 * stops chatView receiving EventBus events and resets its message. It then reports an empty string
 * with chatView.checked through callback, detaches the tab mediator if one is set and dismisses
 * popupWindow.
 */
package com.jaldera.report

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.PopupWindow
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class CloseWindowClickListener(
    val target: View,
    val minInterval: Long,
    val chatView: ChatPopWindowView,
    val callback: (String?, Boolean?) -> Unit,
    val mediatorRef: Ref.ObjectRef<TabLayoutMediator?>,
    val popupWindow: PopupWindow?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTIme: Long = System.currentTimeMillis()
        //取出时间判断两次时间间隔是否大于要过滤的时间间隔
        if (nowTIme - target.getLastClickTime() > minInterval || target is Checkable) {
            //两次时间成正常事件间隔
            //存入点击完成后的时间，为下次事件的判定做准备
            target.setLastClickTime(nowTIme)
            // target must be an ImageView, or this cast throws ClassCastException.
            val closeIv: ImageView = target as ImageView
            EventBus.getDefault().unregister(chatView)
            chatView.resetMessage()
            callback.invoke("", chatView.checked)
            //解绑Tab中数据
            mediatorRef.element?.detach()
            popupWindow?.dismiss()
        }
    }
}

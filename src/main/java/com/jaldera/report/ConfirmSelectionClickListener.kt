/*
 * Confirms the choice made in the popup after the same click throttle as the other listeners. With
 * no network it only shows tvError. With network but a null or empty chatView.message, it hides
 * tvError and shows a toast, leaving the popup open. Otherwise it passes message and checked to
 * callback, stops chatView's EventBus events, resets it, detaches the mediator and dismisses the
 * popup.
 */
package com.jaldera.report

import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import app.recorder.NetworkUtils
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.utils.ToastUtils
import com.jaldera.tagent.R
import com.jaldera.tagent.databinding.ViewPopupwindowChatChangeOneBinding
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class ConfirmSelectionClickListener(
    val target: View,
    val minInterval: Long,
    val activity: FragmentActivity,
    val editBinding: ViewPopupwindowChatChangeOneBinding,
    val chatView: ChatPopWindowView,
    val callback: (String?, Boolean?) -> Unit,
    val mediatorRef: Ref.ObjectRef<TabLayoutMediator?>,
    val popupWindow: PopupWindow?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throttle example: with minInterval 500 and the last accepted click at 1000 ms, a click
        // at 1400 gives 400, which is not above 500, so it is ignored. A click at 1600 gives 600
        // and is accepted and recorded.
        val nowTIme: Long = System.currentTimeMillis()
        //取出时间判断两次时间间隔是否大于要过滤的时间间隔
        if (nowTIme - target.getLastClickTime() > minInterval || target is Checkable) {
            //两次时间成正常事件间隔
            //存入点击完成后的时间，为下次事件的判定做准备
            target.setLastClickTime(nowTIme)
            val tv: Button = target as Button
            val isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity)
            if (!isNetworkAvailable) {
                editBinding.tvError.setVisibility(View.VISIBLE)
            } else {
                editBinding.tvError.setVisibility(View.GONE)
                //1.判断是否有选择
                if (chatView.message.isNullOrEmpty()) {
                    ToastUtils.showToast(activity, activity.getString(R.string.no_choice))
                } else {
                    //2.有选择
                    callback.invoke(chatView.message!!, chatView.checked)
                    //取消ChatPopWindowView对事件的监听
                    EventBus.getDefault().unregister(chatView)
                    // The callback has already read message and checked, so resetting here does
                    // not change what was reported.
                    chatView.resetMessage()
                    //解绑Tab中数据
                    mediatorRef.element?.detach()
                    popupWindow?.dismiss()
                }
            }
        }
    }
}

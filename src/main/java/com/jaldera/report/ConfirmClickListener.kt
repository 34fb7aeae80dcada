/*
 * Handles taps on the muse list popup's confirm button. Repeated taps are dropped by a per-view
 * time throttle. When the network is down it shows an error row, and when no message is chosen it
 * shows a toast. Otherwise it passes the chosen message to callback and tears the popup down.
 * Teardown goes in this order: unregister the popup view from EventBus, clear its message, detach
 * the shared tab mediator and dismiss the window.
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
import com.jaldera.tagent.databinding.ViewPopupwindowChatMuseListBinding
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class ConfirmClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val activity: FragmentActivity,
    private val binding: ViewPopupwindowChatMuseListBinding,
    private val chatPopWindowView: ChatPopWindowView,
    private val callback: (String) -> Unit,
    private val mediator: Ref.ObjectRef<Any?>,
    private val popupWindow: PopupWindow?
) : View.OnClickListener {


    override fun onClick(v: View) {

        val currentTimeMillis = System.currentTimeMillis()
        // A tap passes only if more than clickInterval ms have passed since the time stored on
        // targetView. For example, with 500 ms, a tap 300 ms after the last one is ignored.
        // Checkable views always pass.
        if (currentTimeMillis - targetView.getLastClickTime() > clickInterval
            || targetView is Checkable
        ) {
            // The time is saved before any other work, so a tap that ends in the error row or a
            // toast still starts a new interval.
            targetView.setLastClickTime(currentTimeMillis)

            (targetView as Button).run {
                val networkAvailable = NetworkUtils.isNetworkAvailable(activity)

                // 根据网络状态决定是显示错误信息还是执行正常流程
                if (!networkAvailable) {
                    binding.tvError.visibility = View.VISIBLE
                } else {
                    if (chatPopWindowView.message.isNullOrEmpty()) {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.no_choice)
                        )
                    } else {
                        // The message is read before resetMessage clears it, which is why the
                        // callback runs first.
                        callback(chatPopWindowView.message!!)
                        EventBus.getDefault().unregister(chatPopWindowView)
                        chatPopWindowView.resetMessage()
                        (mediator.element as TabLayoutMediator?)?.detach()
                        popupWindow?.dismiss()
                    }
                }


            }
        }
    }
}

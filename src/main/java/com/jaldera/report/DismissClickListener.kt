/*
 * Handles taps on the popup's close icon. After the same per-view tap throttle, it unregisters the
 * popup view from EventBus, clears its message, reports an empty string to callback, detaches the
 * shared tab mediator and dismisses the window.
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

class DismissClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val chatPopWindowView: ChatPopWindowView,
    private val callback: (String) -> Unit,
    private val mediator: Ref.ObjectRef<Any?>,
    private val popupWindow: PopupWindow?
) : View.OnClickListener {
    override fun onClick(v: View) {

        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - targetView.getLastClickTime() > clickInterval
            || targetView is Checkable
        ) {
            targetView.setLastClickTime(currentTimeMillis)

            (targetView as ImageView).run {
                EventBus.getDefault().unregister(chatPopWindowView)
                chatPopWindowView.resetMessage()
                // The callback gets an empty string here, where the confirm path passes the chosen
                // message.
                callback("")
                (mediator.element as TabLayoutMediator?)?.detach()
                popupWindow?.dismiss()
            }
        }
    }

}

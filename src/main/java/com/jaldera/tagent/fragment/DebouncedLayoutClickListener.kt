/*
 * Debounced click on a LinearLayout that logs an analytics event, caches the list's first item,
 * and shows the chat popup once the keyboard hides. lastChat is one shared Ref, so
 * ShowChatPopupAction, ChangeContentAction and UpdateLastChatAction all read and change the same
 * top item.
 */
package com.jaldera.tagent.fragment

import app.bootstrap.EventTracker
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.drake.brv.utils.bindingAdapter
import com.jaldera.tagent.bean.ChatInfo
import kotlin.jvm.internal.Ref

internal class DebouncedLayoutClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val fragment: ChatDetailFragment,
    private val chatInfo: ChatInfo,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()


        // Passes after more than clickInterval ms since the last recorded click, or always for a
        // Checkable view.
        if (currentTime - targetView.getLastClickTime() > clickInterval ||
            targetView is Checkable
        ) {
            (targetView).setLastClickTime(currentTime)
            (targetView as LinearLayout).let {
                EventTracker.track(
                    "interactive_change_click",
                    ReportParamsBuilder(fragment),
                )

                // This check comes after tracking, so the event is logged even when the fragment
                // is gone.
                if (fragment.isGone()) return

                val lastChat = Ref.ObjectRef<Any?>()
                fragment.binding?.rv!!.bindingAdapter.apply {
                    // An empty list leaves lastChat null.
                    if (modelCount > 0) {
                        if (isHeader(0)) {
                            lastChat.element = headers[0] as? ChatInfo
                        } else if (isFooter(0)) {
                            lastChat.element = footers[0 - headerCount - modelCount] as? ChatInfo
                        } else {
                            // With no headers this reads models[0]. The as? cast leaves lastChat
                            // null when that item is not a ChatInfo, such as a String row added by
                            // UpdateLastChatAction.
                            lastChat.element = models?.getOrNull(0 - headerCount) as? ChatInfo
                        }
                    }
                }

                fragment.runAfterKeyboardHidden(
                    ShowChatPopupAction(
                        fragment,
                        chatInfo,
                        lastChat,
                    )
                )
            }
        }
    }
}

/*
 * Shows the popup for changing a chat's content once the fragment and network checks pass. Its
 * text result goes to ChangeContentAction with send fixed to true.
 */
package com.jaldera.tagent.fragment

import android.widget.Toast
import com.jaldera.report.ChatPopWindowView
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatInfo
import kotlin.jvm.internal.Ref
import app.recorder.NetworkUtils

internal class ShowChatPopupAction(
    private val fragment: ChatDetailFragment,
    private val chatInfo: ChatInfo,
    private val lastChat: Ref.ObjectRef<Any?>,
) : () -> Unit {
    override fun invoke() {
        if (fragment.isGone()) return

        // Without a network a short toast is shown and no popup opens.
        if (NetworkUtils.isNetworkAvailable(fragment.requireActivity()).not()) {
            Toast.makeText(
                fragment.requireActivity(),
                R.string.net_work_unavailable,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // bot and its name must be non-null here, or the !! operators throw NullPointerException.
        ChatPopWindowView().showChangeTalkPopup(
            fragment.requireActivity(),
            fragment.binding?.root!!,
            fragment.bot!!.id,
            fragment.bot?.name!!,
            chatInfo.messageContent,
            // The sheet answers (picked text, shown answer) and only once `checked` holds.
            ChangeContentAction(lastChat, fragment, chatInfo).let { action -> { text: String, _: String -> action(text, true) } }
        )
    }
}

/*
 * Logs the dream entrance event, then starts DreamMainActivity with this chat's id. requireContext
 * throws IllegalStateException if the fragment is detached.
 */
package com.jaldera.tagent.fragment

import app.bootstrap.EventTracker
import com.jaldera.dream.activity.DreamMainActivity
import com.jaldera.tagent.bean.ChatInfo

internal class OpenDreamMainAction(
    private val fragment: ChatDetailFragment,
    private val chatInfo: ChatInfo,
) : () -> Unit {
    override fun invoke() {
        EventTracker.track("Dream_entrance_click")
        DreamMainActivity.start(
            fragment.requireContext(),
            chatInfo.id,
            1,
        )
    }
}

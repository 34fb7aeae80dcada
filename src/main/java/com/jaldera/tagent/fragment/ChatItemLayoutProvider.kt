/*
 * Picks a row layout from a ChatInfo. Six contentType values each map to a fixed layout. Any other
 * value falls back to the right-side layout for the user's own messages and the left-side layout
 * otherwise.
 */
package com.jaldera.tagent.fragment

import com.jaldera.tagent.R
import com.jaldera.tagent.bean.ChatInfo

internal object ChatItemLayoutProvider : (ChatInfo, Int) -> Int {
    override fun invoke(info: ChatInfo, position: Int): Int = when (info.contentType) {
        6 -> R.layout.item_msg_intimacy
        4 -> R.layout.item_msg_recall
        7 -> R.layout.item_msg_dreamcard
        8 -> R.layout.item_msg_restart
        9 -> R.layout.item_msg_readsuccess
        10 -> R.layout.item_msg_call
        else -> if (info.isSelf) R.layout.item_msg_right else R.layout.item_msg_left
    }
}

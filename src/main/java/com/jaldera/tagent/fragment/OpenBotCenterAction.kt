/*
 * Opens the bot center using the fragment's bot id and does nothing while bot is null.
 */
package com.jaldera.tagent.fragment

import com.jaldera.tagent.activity.BotCenterAct

internal class OpenBotCenterAction(private val fragment: ChatDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.bot?.let {
            BotCenterAct.startById(
                fragment.requireContext(),
                it.id,
            )
        }
    }
}

/*
 * Opens the dream card list for the fragment's bot. The id passed is null when bot is null.
 */
package com.jaldera.tagent.fragment

import com.jaldera.tagent.activity.DreamCardListAct

internal class OpenDreamCardListAction(private val fragment: ChatDetailFragment) : () -> Unit {
    override fun invoke() {
        DreamCardListAct.start(
            fragment.requireContext(),
            fragment.bot?.id,
        )
    }
}

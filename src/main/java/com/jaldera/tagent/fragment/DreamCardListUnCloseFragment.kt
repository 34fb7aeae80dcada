/*
 * Reuses DreamCardListFragment's loading, grid and error handling, but swaps in
 * DreamCardListCloseAdapter. Tapping a card records a "Dream_entrance_click" event and opens
 * DreamMainActivity with the entry's chattingMessageId and 3.
 */
package com.jaldera.tagent.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import app.bootstrap.EventTracker
import com.jaldera.dream.activity.DreamMainActivity
import com.jaldera.tagent.adapter.DreamCardListCloseAdapter
import com.jaldera.tagent.bean.DreamEntry

class DreamCardListUnCloseFragment : DreamCardListFragment() {

    override fun createAdapter(): BaseQuickAdapter<DreamEntry, *> {
        return DreamCardListCloseAdapter(
            clickCallback = {
                EventTracker.track("Dream_entrance_click")
                DreamMainActivity.start(
                    requireActivity(),
                    it.chattingMessageId,
                    3
                )
            },
            cardStyle = listType
        )
    }
}

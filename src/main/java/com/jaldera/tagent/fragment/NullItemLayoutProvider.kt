/*
 * Gives item_msg_null as the layout for every String row.
 */
package com.jaldera.tagent.fragment

import com.jaldera.tagent.R

internal object NullItemLayoutProvider : (String, Int) -> Int {
    override fun invoke(text: String, position: Int): Int = R.layout.item_msg_null
}

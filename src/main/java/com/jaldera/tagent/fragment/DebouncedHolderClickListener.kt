/*
 * Debounced click on a row's ImageView that toggles that row's checked state through the fragment.
 */
package com.jaldera.tagent.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.drake.brv.BindingAdapter
import com.jaldera.tagent.bean.ChatInfo

internal class DebouncedHolderClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val holder: BindingAdapter.BindingViewHolder,
    private val chatInfo: ChatInfo,
    private val adapter: BindingAdapter,
    private val fragment: ChatDetailFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()


        // A click passes when more than clickInterval ms have gone since targetView's last
        // recorded click, or always for a Checkable view. With 500 ms and a last click at 1000, a
        // click at 1400 is dropped and one at 1600 passes.
        if (currentTime - targetView.getLastClickTime() > clickInterval ||
            targetView is Checkable
        ) {
            (targetView).setLastClickTime(currentTime)
            (targetView as ImageView).let {
                fragment.toggleChecked(
                    adapter,
                    holder.modelPosition,
                    chatInfo,
                )
            }
        }
    }
}

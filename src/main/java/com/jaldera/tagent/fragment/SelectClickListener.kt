/*
 * Debounces taps on a row's selection icon. A tap counts only if more than interval ms have passed
 * since the last accepted one, as stored on the view, or if the view is Checkable. An accepted tap
 * toggles that row's checked state through the fragment.
 */
package com.jaldera.tagent.fragment

import android.view.View
import android.widget.Checkable
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.drake.brv.BindingAdapter
import com.jaldera.tagent.bean.ChatInfo

class SelectClickListener(private val view: View, private val interval: Long, private val holder: BindingAdapter.BindingViewHolder,private val info:ChatInfo, private val quickAdapter:BindingAdapter,private val fragment:ChatDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        val lastClickTime = view.getLastClickTime()
        if (current-lastClickTime > interval || view is Checkable) {
            view.setLastClickTime(current)
            // holder.modelPosition is read when the tap happens, not when the listener was created
            // at bind time.
            fragment.toggleChecked(quickAdapter, holder.modelPosition, info)
        }
    }
}

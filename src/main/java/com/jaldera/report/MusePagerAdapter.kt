/*
 * Supplies one PopupWindowFragment per entry of tabs to a ViewPager2. It stores the most recently
 * created fragment in the shared fragmentRef.
 */
package com.jaldera.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaldera.report.fragment.PopupWindowFragment
import kotlin.jvm.internal.Ref

class MusePagerAdapter(
    val tabs: ArrayList<String>,
    val fragmentRef: Ref.ObjectRef<PopupWindowFragment?>,
    val humanId: Int,
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
   override fun createFragment(position: Int): Fragment {
        // Unlike ChangeTalkPagerAdapter, each page gets its own position as the first argument and
        // 2 as the third.
        fragmentRef.element =
            PopupWindowFragment.newInstance(position, tabs[position], 2, arrayListOf(), humanId)
        return fragmentRef.element !!
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}

/*
 * Supplies one PopupWindowFragment per entry of tabs to a ViewPager2. It stores the most recently
 * created fragment in fragmentRef, so code holding the same Ref can reach it.
 */
package com.jaldera.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaldera.report.fragment.PopupWindowFragment
import kotlin.jvm.internal.Ref

class ChangeTalkPagerAdapter(
    val tabs: ArrayList<String>,
    val fragmentRef: Ref.ObjectRef<PopupWindowFragment?>,
    val humanId: Int,
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        // Every page gets 0 as its first argument whatever its position, and 1 as its third, where
        // MusePagerAdapter passes 2.
        fragmentRef.element = PopupWindowFragment.newInstance(0, tabs[position], 1, arrayListOf(), humanId)
        return fragmentRef.element !!
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}

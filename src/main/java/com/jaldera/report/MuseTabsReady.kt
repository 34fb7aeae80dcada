/*
 * Fills the muse list popup's tabs once titles arrive. It appends the titles to the shared tabList
 * and attaches a TabLayoutMediator, stored in a Ref box, that labels each tab from that list. It
 * then selects the first tab and gives the current PopupWindowFragment the first title and
 * humanId. Finally it registers the popup view with EventBus. No progress indicator is touched
 * here.
 */
package com.jaldera.report

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jaldera.report.fragment.PopupWindowFragment
import com.jaldera.tagent.databinding.ViewCommonTabTitleLayoutBinding
import com.jaldera.tagent.databinding.ViewPopupwindowChatMuseListBinding
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class MuseTabsReady(
    private val tabList: ArrayList<String>,
    private val mediator: Ref.ObjectRef<Any?>,
    private val binding: ViewPopupwindowChatMuseListBinding,
    private val adapter: MusePagerAdapter,
    private val fragmentMuse: Ref.ObjectRef<Any?>,
    private val chatPopWindowView: ChatPopWindowView,
    private val activity: FragmentActivity,
    private val humanId: Int
) : (ArrayList<String>?) -> Unit {
    companion object {
        /**
         * Inflates the common tab title layout with tabList[index] as its text and sets it as the
         * tab's custom view; the index must exist in tabList.
         */
        fun createTabView(
            activity: FragmentActivity,
            tabList: ArrayList<String>,
            tab: TabLayout.Tab,
            index: Int
        ) {
            val viewBinding = ViewCommonTabTitleLayoutBinding.inflate(LayoutInflater.from(activity))
            viewBinding.tatTitleTv.text = tabList[index]
            tab.customView = viewBinding.root
        }
    }

    override fun invoke(title: ArrayList<String>?) {
        // Null or empty input returns early, so no tabs are built and tabList[0] below is never
        // read on an empty list.
        if (title.isNullOrEmpty()) return
        // Adds to existing entries rather than replacing them: 3 titles after 3 earlier ones gives
        // 6.
        tabList.addAll(title)
        mediator.element = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, index: Int ->
            createTabView(
                activity,
                tabList,
                tab,
                index
            )
        }.apply {
            // attach() creates a tab for each adapter item and calls createTabView per position.
            attach()
        }
        // Sets the offscreen limit to the number of tabs so pages are not recreated while swiping.
        binding.viewPager.offscreenPageLimit = tabList.size
        adapter.notifyDataSetChanged()
        binding.tabLayout.getTabAt(0)?.select()
        (fragmentMuse.element as PopupWindowFragment?)?.run {
            updateTopic(tabList[0])
            updateHumanId(humanId)
        }
        // Checking first avoids the exception EventBus throws when a subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(chatPopWindowView)) {
            EventBus.getDefault().register(chatPopWindowView)
        }

    }
}

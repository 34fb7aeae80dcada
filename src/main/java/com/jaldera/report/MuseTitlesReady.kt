/*
 * Runs when the muse titles are loaded. It appends them to tabList and binds the tab strip to the
 * pager through a TabLayoutMediator kept in a shared Ref box. It then selects the first tab and
 * gives the current PopupWindowFragment the first title and humanId. Finally it subscribes the
 * popup view to EventBus. The progress bar is not changed here.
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

class MuseTitlesReady(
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
         * Tab labels come from tabList[index], so tabList must hold every position the mediator
         * requests before attach() runs.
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
        // An absent or empty title list ends the call, which keeps tabList[0] from being read on
        // an empty list.
        if (title.isNullOrEmpty()) return
        // Titles accumulate across calls: 2 followed by 4 leaves 6 entries.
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
            // Attaching populates the tab strip from the adapter's item count, calling
            // createTabView for each tab.
            attach()
        }
        // With 4 tabs the limit is 4, so all pages stay created.
        binding.viewPager.offscreenPageLimit = tabList.size
        adapter.notifyDataSetChanged()
        binding.tabLayout.getTabAt(0)?.select()
        (fragmentMuse.element as PopupWindowFragment?)?.run {
            updateTopic(tabList[0])
            updateHumanId(humanId)
        }
        // This guard keeps a repeat call from registering twice, which EventBus would reject with
        // an exception.
        if (!EventBus.getDefault().isRegistered(chatPopWindowView)) {
            EventBus.getDefault().register(chatPopWindowView)
        }

    }
}

/*
 * Builds the change-talk popup's tabs once a title list arrives. It appends the titles to the
 * shared titleList and attaches a TabLayoutMediator that labels each tab from that list. It stores
 * the mediator in a Ref box so code holding the same box can detach it later, then selects the
 * first tab and hides the progress bar. Finally it passes the first title and humanId to the
 * current PopupWindowFragment and registers the popup view with EventBus.
 */
package com.jaldera.report

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jaldera.report.fragment.PopupWindowFragment
import com.jaldera.tagent.databinding.ViewCommonTabTitleLayoutBinding
import com.jaldera.tagent.databinding.ViewPopupwindowChatChangeOneBinding
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class ChangeTalkTabsReady(
    private val titleList: ArrayList<String>,
    private val mediator: Ref.ObjectRef<Any?>,
    private val binding: ViewPopupwindowChatChangeOneBinding,
    private val adapter: ChangeTalkPagerAdapter,
    private val changeTalkFragment: Ref.ObjectRef<Any?>,
    private val chatPopWindowView: ChatPopWindowView,
    private val activity: FragmentActivity,
    private val humanId: Int
) : (ArrayList<String>?) -> Unit {
    companion object {
        /**
         * Inflates the shared tab title layout and sets the tab's label to tabList[index]; the
         * index must be inside tabList, so titles have to be added before attach() runs.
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
        // A null or empty reply returns here, which leaves the progress bar showing and builds no
        // tabs; titleList[0] below depends on this guard.
        if (title.isNullOrEmpty()) return
        // Titles are appended, not replaced: two calls with 3 titles each leave 6 entries.
        titleList.addAll(title)
        mediator.element = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, index: Int ->
            createTabView(
                activity,
                titleList,
                tab,
                index
            )
        }.apply {
            // attach() builds one tab per adapter item and calls createTabView for each position.
            attach()
        }
        // Sets the offscreen limit to the number of titles, so pages are kept rather than
        // recreated as the user swipes.
        binding.viewPager.offscreenPageLimit = titleList.size
        adapter.notifyDataSetChanged()
        binding.tabLayout.getTabAt(0)?.select()
        binding.progressBar.visibility = View.GONE
        (changeTalkFragment.element as PopupWindowFragment?)?.run {
            updateTopic(titleList[0])
            updateHumanId(humanId)
        }
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice, which would happen on a repeat call.
        if (!EventBus.getDefault().isRegistered(chatPopWindowView)) {
            EventBus.getDefault().register(chatPopWindowView)
        }

    }
}

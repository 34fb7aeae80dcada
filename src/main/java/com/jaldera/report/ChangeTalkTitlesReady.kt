/*
 * Runs when the change-talk titles are loaded. It appends them to the shared titleList, binds tabs
 * to the pager through a TabLayoutMediator kept in a shared Ref box, and selects the first tab. It
 * then hides the progress bar and gives the current PopupWindowFragment the first title and
 * humanId. Last, it subscribes the popup view to EventBus so page events reach it.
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

class ChangeTalkTitlesReady(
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
         * Each tab gets a custom view whose text is tabList[index], so the list must already
         * contain that position when the mediator asks for it.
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
        // Null or empty input exits early, so the spinner stays visible and titleList[0] is never
        // read on an empty list.
        if (title.isNullOrEmpty()) return
        // Appending means a repeated call adds to earlier titles, e.g. 2 then 2 gives 4 tabs'
        // worth of labels.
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
            // Attaching creates the tabs from the adapter's item count, calling createTabView once
            // per position.
            attach()
        }
        // With 5 titles the limit becomes 5, so every page stays created while swiping.
        binding.viewPager.offscreenPageLimit = titleList.size
        adapter.notifyDataSetChanged()
        binding.tabLayout.getTabAt(0)?.select()
        binding.progressBar.visibility = View.GONE
        (changeTalkFragment.element as PopupWindowFragment?)?.run {
            updateTopic(titleList[0])
            updateHumanId(humanId)
        }
        // This guard prevents registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(chatPopWindowView)) {
            EventBus.getDefault().register(chatPopWindowView)
        }

    }
}

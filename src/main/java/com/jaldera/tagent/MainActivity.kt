/*
 * Hosts the four-tab home screen and starts app-wide work. setupViews initialises ads and billing,
 * binds a non-swipeable ViewPager to four lazy fragments, keeps the tab styling in step with the
 * selected page and, for one channel, asks for notification access. onStart initialises the core
 * and, on a background coroutine, records a one-time tracking event on a day derived from the
 * install time. Leaving takes two back presses within the exit interval. The create tab opens
 * login through a debounced listener whose cancel path starts bot creation.
 */
package com.jaldera.tagent

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.blankj.utilcode.util.ToastUtils
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.base.LazyFragment
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.gyf.immersionbar.ImmersionBar
import com.jaldera.tagent.R
import com.jaldera.tagent.activity.CreateChatBotActivity
import com.jaldera.tagent.activity.DialogCallback
import com.jaldera.tagent.activity.LoginActivity
import com.jaldera.tagent.adapter.HomeVPAdapter
import com.jaldera.tagent.databinding.ActMainTabBinding
import com.jaldera.tagent.fragment.ChatFragment
import com.jaldera.tagent.fragment.FindFragment
import com.jaldera.tagent.fragment.MineFragment
import com.jaldera.tagent.fragment.RecallFragment
import app.ads5.AdManager
import app.billing2.BillingManager
import app.bootstrap.AppInitializer
import app.bootstrap.EventTracker
import app.util6.Prefs
import install.InstallDates
import core.ChannelUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActMainTabBinding>() {
    private lateinit var vpAdapter: HomeVPAdapter
    private var currentPage = 0
    /**
     * Zero at first, so the first press always shows the toast.
     */
    private var lastBackPressTime = 0L
    private val exitIntervalMs = 2000 // 连续返回的时间间隔（毫秒）
    /**
     * Preference key whose stored timestamp marks the tracking event as sent; 0 means not yet.
     */
    private val eventTimeKey = "adjust_event_time"

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardMode(18)
            .init()
    }

    override fun onBackPressed() {
        // Example: presses at 10,000 and 11,500 ms exit on the second because 1,500 is not above
        // 2,000; a press at 13,000 instead shows the toast again and restarts the window.
        val currentTime = System.currentTimeMillis()
        // 检查是否满足退出条件
        if (currentTime - lastBackPressTime > exitIntervalMs) {
            // 第一次连续点击：显示Toast提示，更新时间戳
            ToastUtils.showShort(R.string.toast_main_exit)

            lastBackPressTime = currentTime
        } else {
            // 第二次连续点击：直接退出App
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, including on return from other screens, not
        // only when it is first created.
        AppInitializer.INSTANCE.initCore()
        trackDailyAdjustEvent()
    }


    private fun trackDailyAdjustEvent() {
        // GlobalScope is not tied to this activity, so the check may finish after the activity has
        // stopped.
        GlobalScope.launch(Dispatchers.IO) {
            val installTimeMillis = InstallDates.getInstallTime(baseContext)
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day after the install time; the event is
            // considered only when isSameDay accepts that moment.
            val targetTime = installTimeMillis + 24 * 60 * 60 * 1000
            val isInTimeRange = InstallDates.isSameDay(targetTime)
            if (isInTimeRange) {
                // After tracking, the current time is stored, so later starts skip the event.
                val eventTime = Prefs.getLong3(eventTimeKey, 0)
                if (eventTime == 0L) { // 首次启动（无存储的触发时间）
                    // 埋点逻辑：后台线程中避免阻塞 UI
                    Adjust.trackEvent(AdjustEvent("YOUR_EVENT_TOKEN"))
                    // 标记已触发（立即后台存储，不阻塞主线程）
                    Prefs.putLong(eventTimeKey, System.currentTimeMillis())
                }

            }
        }
    }

    override fun setupViews(binding: ActMainTabBinding, savedInstanceState: Bundle?) {
        // Ads and billing start before the pager is built, on every setupViews call.
        AdManager.initAds()
        BillingManager.getInstance(this).openLink(this, "https://app.example")
        BillingManager.getInstance(this).openLink(this, "https://app.example/pages/index2.html")

        vpAdapter = HomeVPAdapter(supportFragmentManager)
        binding.homeViewpage.adapter = vpAdapter
        // Swiping is off, so pages change only through the tab clicks wired below.
        binding.homeViewpage.setScrollable(false)

        // Order must match the tab view lists: fragment index i is shown when tab i is clicked.
        val fragments =
            arrayListOf<LazyFragment>(FindFragment(),RecallFragment(), ChatFragment(), MineFragment())
        val tabLl = arrayListOf(
            binding.homeTabLl1,binding.homeTabLl2,
            binding.homeTabLl3,binding.homeTabLl4
        )
        val tabIv = arrayListOf(
            binding.homeTabIv1,binding.homeTabIv2,
            binding.homeTabIv3,binding.homeTabIv4
        )
        val tabTv = arrayListOf(
            binding.homeTabTv1,binding.homeTabTv2,
            binding.homeTabTv3,binding.homeTabTv4
        )
        // Sets the first tab's look by hand, since the page listener added below is not called for
        // the starting page.
        binding.homeTabIv1.isSelected = true
        tabLl.forEachIndexed { index, frameLayout ->
            frameLayout.setOnClickListener {
                // Passing false switches pages without the scroll animation.
                binding.homeViewpage.setCurrentItem(index, false)
            }
        }
        vpAdapter.setItems(fragments)
        binding.homeTabLl1.isSelected = true
        binding.homeTabTv1.isEnabled = false

        binding.homeViewpage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // The chosen tab gets a selected container and icon and a disabled label; every other
            // tab gets the reverse.
            override fun onPageSelected(position: Int) {
                currentPage = position
                tabLl.forEachIndexed { index, frameLayout ->
                    if (index == position) {
                        frameLayout.isSelected = true
                        tabIv[index].isSelected = true
                        tabTv[index].isEnabled = false
                    } else {
                        frameLayout.isSelected = false
                        tabIv[index].isSelected = false
                        tabTv[index].isEnabled = true
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Taps are debounced at 800 ms and lead to login rather than straight to bot creation.
        binding.homeTabCreate.setOnClickListener(
            DebouncedClickListener(binding.homeTabCreate,800,this)
        )
        // The notification prompt is shown only when the channel equals this value.
        if (ChannelUtils.getChannel() == "200000"){
            requestNotificationPermission()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActMainTabBinding {
        return ActMainTabBinding.inflate(inflater)
    }

    /**
     * Handed to LoginActivity: cancel starts the bot creation screen and confirm does nothing.
     */
    class LoginSuccessNavigator(private val view: MainActivity) : DialogCallback {
        override fun onConfirm() {

        }

        override fun onCancel() {
            CreateChatBotActivity.start(view)
        }

    }

    /**
     * Same rule as singleClick, with the timestamp read and written through the view's
     * getLastClickTime and setLastClickTime.
     */
    class DebouncedClickListener(private val targetView: View,
                                 private val intervalMillis: Long,
                                  private val view: MainActivity,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = targetView.getLastClickTime()
            val shouldExecute = (currentTime - lastTime) > intervalMillis || targetView is Checkable
            if (shouldExecute) {
                targetView.setLastClickTime(currentTime)
                // The cast throws ClassCastException if targetView is not a LinearLayout, before
                // tracking or navigation runs.
                targetView as LinearLayout
                EventTracker.track("create_agent_click")
                ImmersionBar.with(view)
                LoginActivity.start(view,LoginSuccessNavigator(view))
            }
        }
    }

    private fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_NOTIFICATION_POLICY")
            == PackageManager.PERMISSION_GRANTED
        ) {
            // 已有权限，无需请求
        } else {
            // The ActivityResult API throws if registration happens after the activity has reached
            // STARTED, so this call must run early in the lifecycle.
            val permissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted -> onPermissionResult(isGranted) }

            when {
                // Android 13 and later ask for the POST_NOTIFICATIONS runtime permission; the
                // answer goes to onPermissionResult.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }

                // Below Android 13 there is no runtime notification permission, so when
                // notifications are off the user is sent to the app's notification settings
                // instead.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.M -> {
                    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                        val intent = Intent().apply {
                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            putExtra("app_package", packageName)
                            putExtra("app_uid", applicationInfo.uid)
                        }
                        startActivity(intent)
                    }
                }

                else -> {
                    // Oldest releases take the same settings path as the branch above.
                    val notificationCompat = NotificationManagerCompat.from(this)
                    val isNotificationEnabled = notificationCompat.areNotificationsEnabled()
                    if (!isNotificationEnabled) {
                        val intent = Intent().apply {
                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            putExtra("app_package", packageName)
                            putExtra("app_uid", applicationInfo.uid)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            // 权限已授予
        } else {
            // 权限被拒
        }
    }
}

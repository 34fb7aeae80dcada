/*
 * Android helpers: a per-view last-click time kept in a tag that SingleClickListener reads,
 * null-tolerant show and dismiss wrappers that swallow exceptions through runCatching, a
 * dp-to-pixel conversion, and log functions that output nothing.
 */
@file:JvmName("CommonExtKt")

package com.component.cornerstone.utils

import android.app.Dialog
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.component.cornerstone.R

/**
 * A missing or non-Long tag reads as 0, so a view's first click always counts as long enough ago.
 */
fun <T : View> T.getLastClickTime(): Long {
    val lastClickTime = getTag(R.id.view_tag_last_click_time) as? Long
    return lastClickTime ?: 0
}

fun <T : View> T.setLastClickTime(lastClickTime: Long) {
    setTag(R.id.view_tag_last_click_time, lastClickTime)
}

/** Property form of getLastClickTime/setLastClickTime, as the click throttles read and write it. */
var <T : View> T.lastClickTime: Long
    @JvmName("lastClickTime") get() = getLastClickTime()
    @JvmName("lastClickTime") set(value) = setLastClickTime(value)

/**
 * 防重复点击
 * @param delay 点击间隔
 * @param callback 点击事件回调
 */
fun <T : View> T.singleClick(delay: Long = 800, callback: (View) -> Unit) {
    setOnClickListener(SingleClickListener(this, delay, callback))
}

fun Dialog?.show2Safety() {
    runCatching {
        this?.show()
    }
}

fun Dialog?.dismiss2Safety() {
    runCatching {
        this?.dismiss()
    }
}

fun DialogFragment?.show2Safety(
    manager: FragmentManager,
    tag: String?,
) {
    runCatching {
        this?.show(manager, tag)
    }
}

/**
 * runCatching is inline, so this return exits the whole function. Dismiss is skipped when there is
 * no activity, or it is finishing or destroyed.
 */
fun DialogFragment?.dismiss2Safety() {
    runCatching {
        val activity = this?.activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        this?.dismiss()
    }
}

fun DialogFragment?.dismissAllowingStateLoss2Safety() {
    runCatching {
        val activity = this?.activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        this?.dismissAllowingStateLoss()
    }
}

/**
 * Adding 0.5 before truncating rounds to nearest: 10f at density 2.75 gives 27.5 + 0.5 = 28.
 */
fun Float.dp2px(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density + 0.5f).toInt()
}

/**
 * worker is never invoked, so the message is never built.
 */
fun logD(tag: String = "TAG", worker: () -> String) {
    // 不输出日志
}

fun logE(tag: String = "TAG", worker: () -> String) {
    // 不输出日志
}

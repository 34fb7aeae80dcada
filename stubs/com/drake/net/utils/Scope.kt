// Stand-in for drake Net's runMain and PageRefreshLayout.scope (Net is not served here), written from the
// app's calls: runMain { } runs a block on the main thread (at once when already there); page.scope { }
// runs a coroutine on the main thread for a PageRefreshLayout, cancelled when the page leaves the window,
// and finishes the page's refresh or load-more when the block ends (as failed when it throws).
package com.drake.net.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import com.drake.brv.PageRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun runMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post(block)
    }
}

fun PageRefreshLayout.scope(block: suspend CoroutineScope.() -> Unit): Job {
    val job = CoroutineScope(Dispatchers.Main).launch {
        var success = true
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            success = false
            e.printStackTrace()
        } finally {
            when (state) {
                RefreshState.Refreshing -> finishRefresh(success)
                RefreshState.Loading -> finishLoadMore(success)
                else -> {}
            }
        }
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {}

        override fun onViewDetachedFromWindow(view: View) {
            removeOnAttachStateChangeListener(this)
            job.cancel()
        }
    })
    return job
}

// Stand-in for drake Net's TipUtils (Net is not served here), written from the app's call in
// ui.dialog.ErrorHandler: toast(message) shows the error text. The toast itself is blankj utilcode's
// ToastUtils (served), which posts to the main thread and uses the application context.
package com.drake.net.utils

import com.blankj.utilcode.util.ToastUtils

object TipUtils {
    fun toast(message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        ToastUtils.showShort(message)
    }
}

// Stand-in for DraggableImageViewer's extension Utils (com.draggable.library is not served here), written
// from the app's call in ImageBrowserAct: transparentStatusBar(activity) lets the viewer draw under a
// transparent status bar.
package com.draggable.library.extension

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object Utils {
    fun transparentStatusBar(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }
}

// Stand-in for drake SoftInput (com.github.liangjingkanji:soft-input is not served here), written from the
// app's call in ChatDetailFragment: setWindowSoftInput(float = the input bar, transition = the root,
// setPadding = false). While the soft keyboard shows, the transition view is moved up (or, with
// setPadding, padded at the bottom) just enough to keep the float view above the keyboard; when it hides,
// the view goes back.
package com.drake.softinput

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

fun Fragment.setWindowSoftInput(float: View? = null, transition: View? = float, setPadding: Boolean = false) {
    val decorView = requireActivity().window.decorView
    val basePadding = transition?.paddingBottom ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        if (float != null && transition != null) {
            val shift = if (setPadding) transition.paddingBottom - basePadding else -transition.translationY.toInt()
            val location = IntArray(2)
            float.getLocationInWindow(location)
            // Bottom of the float view as it was before any shift of ours
            val floatBottom = location[1] + float.height + shift
            val offset = if (imeHeight > 0) (imeHeight - (decorView.height - floatBottom)).coerceAtLeast(0) else 0
            if (setPadding) {
                transition.setPadding(transition.paddingLeft, transition.paddingTop, transition.paddingRight, basePadding + offset)
            } else {
                transition.translationY = -offset.toFloat()
            }
        }
        ViewCompat.onApplyWindowInsets(view, insets)
    }
}

/*
 * Reacts to soft keyboard height changes reported by KeyboardUtils. While the keyboard is up, the
 * edit panel is raised, shown and focused, and nested scrolling on the panel and its text field is
 * turned off. When the height drops to zero or below, the margin is reset, nested scrolling is
 * turned back on and the panel is hidden.
 */
package com.jaldera.report

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.jaldera.tagent.databinding.ViewPopupwindowChatChangeOneBinding

class KeyboardHeightListener(val binding: ViewPopupwindowChatChangeOneBinding) : KeyboardUtils.OnSoftInputChangedListener {
    override fun onSoftInputChanged(height: Int) {
        if (height > 0) {
            val layoutParams = binding.editContentClRoot.layoutParams as ConstraintLayout.LayoutParams
            // Integer arithmetic: a height of 900 gives a margin of 300, and 901 also gives 300.
            layoutParams.bottomMargin = height * 1 / 3
            binding.editContentClRoot.layoutParams = layoutParams
            binding.editContentClRoot.setVisibility(View.VISIBLE)
            binding.editContentClRoot.requestFocus()
            binding.editContentClRoot.setNestedScrollingEnabled(false)
            binding.editTextContent.setNestedScrollingEnabled(false)
            binding.editTextContent.requestFocus()
        } else {
            val layoutParams = binding.editContentClRoot.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = 0
            binding.editContentClRoot.layoutParams = layoutParams
            binding.editContentClRoot.setNestedScrollingEnabled(true)
            binding.editTextContent.setNestedScrollingEnabled(true)
            binding?.apply { binding.editContentClRoot.setVisibility(View.GONE) }
        }
    }
}

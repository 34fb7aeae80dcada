/*
 * Shows a one-button tip that explains intimacy, opened from BotCenterAct; the confirm button only
 * dismisses it.
 */
package com.jaldera.tagent.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jaldera.tagent.R
import com.jaldera.tagent.view.BaseDialog
import util.DimenUtils

class IntimacyTipsDialog(private val activity: BotCenterAct)  : BaseDialog(activity) {
    override fun getHorizontalPadding(): Int {
        // Keeps 52dp on each side, converted to pixels for the screen density.
        return DimenUtils.dp2px(context, 52f)
    }
    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null)
        val content = view.findViewById<TextView>(R.id.dialog_content)
        val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)
        content.text = activity.getString(R.string.intimacy_tips)
        btnConfirm.setOnClickListener { dismiss() }
        return view
    }
}

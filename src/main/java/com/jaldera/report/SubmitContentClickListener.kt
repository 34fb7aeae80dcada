/*
 * Takes the text typed in the edit panel as the answer, after the same minInterval click throttle.
 * Blank text shows a toast and clears chatView.message and checked. Other text is shown in
 * currentAnswerTv and stored in chatView with checked set to true, and the panel and keyboard are
 * closed. ConfirmSelectionClickListener later hands that stored message to its callback.
 */
package com.jaldera.report

import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.jaldera.tagent.R
import com.jaldera.tagent.databinding.ViewPopupwindowChatChangeOneBinding

class SubmitContentClickListener(
    val target: View,
    val minInterval: Long,
    val editBinding: ViewPopupwindowChatChangeOneBinding,
    val activity: FragmentActivity,
    val chatView: ChatPopWindowView,
    val chatBinding: ViewPopupwindowChatChangeOneBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTIme: Long = System.currentTimeMillis()
        //取出时间判断两次时间间隔是否大于要过滤的时间间隔
        if (nowTIme - target.getLastClickTime() > minInterval || target is Checkable) {
            //两次时间成正常事件间隔
            //存入点击完成后的时间，为下次事件的判定做准备
            target.setLastClickTime(nowTIme)
            val submitBtn: Button = target as Button
            val str = editBinding.editTextContent.text.toString()
            // isNullOrBlank treats whitespace-only input such as "   " as empty, so it is rejected
            // too.
            if (str.isNullOrBlank()) {
                Toast.makeText(activity, R.string.please_enter_content, Toast.LENGTH_SHORT)
                    .show()
                // Clearing message makes a later confirm see an empty message and show its
                // no-choice toast.
                chatView.message = ""
                chatView.checked = false
            } else {
                chatBinding.currentAnswerTv.setText(str)
                chatView.message = str
                chatView.checked = true
                chatBinding.editContentClRoot.setVisibility(View.GONE)
                KeyboardUtils.hideSoftInput(chatBinding.editContentClRoot)
            }
        }
    }
}

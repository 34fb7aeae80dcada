/*
 * Supplies the dialog for a FragmentActivity. The DEFAULT companion builds a ProgressDialog whose
 * message is the dialog_message string.
 */
package ui.dialog

import android.app.Dialog
import android.app.ProgressDialog

import androidx.fragment.app.FragmentActivity

import network.R

/**
 * 对话框工厂接口
 * 用于创建进度对话框
 */
interface DialogFactory {
    /**
     * 创建对话框
     * @param activity 宿主Activity
     * @return 对话框实例
     */
    fun createDialog(activity: FragmentActivity): Dialog

    /**
     * 默认的对话框工厂，创建进度对话框
     */
    companion object DEFAULT : DialogFactory {
        override fun createDialog(activity: FragmentActivity): Dialog {
            // Each call creates a new dialog that is not yet shown.
            val dialog = ProgressDialog(activity)
            dialog.setMessage(activity.getString(R.string.dialog_message))
            return dialog
        }
    }
}

/*
 * Builds a confirm dialog from a title, a message and up to two buttons, whose texts are stored by
 * chainable setters and applied to the views only in onViewCreated. initView binds the views. Then
 * updateTitle, updateMessage and updateButtons hide each part whose text is null or blank, and
 * hand its view to an optional callback for extra styling. A button click runs its optional action
 * and then dismisses through dismiss2Safety.
 */
package com.component.cornerstone.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.component.cornerstone.R
import com.component.cornerstone.dialog.base.BaseDialogFragment
import com.component.cornerstone.utils.dismiss2Safety
import ui.config.PopupConfig

/**
 * 确认弹窗
 * 标题 + 内容 + 确认按钮 + 取消按钮，文本为空的部分不显示
 */
class ConfirmDialog : BaseDialogFragment(R.layout.confirm_dialog) {
    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btnPositive: Button
    private lateinit var btnNegative: Button
    private lateinit var dividerBtn: View

    /**
     * These stay null until a setter runs, and null and blank text both hide the matching view.
     */
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null

    /**
     * Styling hooks run after the default visibility and text are set, so anything they change
     * overrides the defaults.
     */
    private var titleCallback: ((TextView) -> Unit)? = null
    private var messageCallback: ((TextView) -> Unit)? = null
    private var positiveCallback: ((Button) -> Unit)? = null
    private var negativeCallback: ((Button) -> Unit)? = null
    /**
     * A null action means the button only closes the dialog.
     */
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    override fun getConfig(): PopupConfig {
        return super.getConfig().apply {
            alpha = 0.8f
        }
    }

    override fun initView(view: View) {
        tvTitle = view.findViewById(R.id.title)
        tvMessage = view.findViewById(R.id.message)
        btnPositive = view.findViewById(R.id.positive)
        btnNegative = view.findViewById(R.id.negative)
        dividerBtn = view.findViewById(R.id.divider)
    }

    /**
     * The update calls read the lateinit views, so initView must have assigned them by now or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTitle()
        updateMessage()
        updateButtons()
    }

    private fun updateTitle() {
        if (title.isNullOrBlank()) {
            // 标题为空不显示
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
        titleCallback?.invoke(tvTitle)
    }

    private fun updateMessage() {
        if (message.isNullOrBlank()) {
            // 内容为空不显示
            tvMessage.visibility = View.GONE
        } else {
            tvMessage.visibility = View.VISIBLE
            tvMessage.text = message
        }
        messageCallback?.invoke(tvMessage)
    }

    private fun updateButtons() {
        // Everything starts visible and is then hidden per missing text. The divider is hidden
        // when either button is missing, so it shows only with both: positive "OK" with negative
        // "" leaves just OK and no divider.
        dividerBtn.visibility = View.VISIBLE
        btnPositive.visibility = View.VISIBLE
        btnNegative.visibility = View.VISIBLE
        // 根据按钮文本是否传入调整样式
        if (positiveText.isNullOrBlank()) {
            dividerBtn.visibility = View.GONE
            btnPositive.visibility = View.GONE
        }
        if (negativeText.isNullOrBlank()) {
            dividerBtn.visibility = View.GONE
            btnNegative.visibility = View.GONE
        }
        btnPositive.text = positiveText.toString()
        btnNegative.text = negativeText.toString()
        // 双按钮样式
        if (!positiveText.isNullOrBlank() && !negativeText.isNullOrBlank()) {

        }
        positiveCallback?.invoke(btnPositive)
        negativeCallback?.invoke(btnNegative)

        // The listeners pass this dialog, so the click handlers reach its stored actions.
        btnPositive.setOnClickListener { onPositiveClick(this, it) }
        btnNegative.setOnClickListener { onNegativeClick(this, it) }
    }

    /**
     * Setters only store values and return this for chaining; calling one after onViewCreated does
     * not refresh the views.
     */
    fun setTitle(title: String, callback: ((TextView) -> Unit)? = null): ConfirmDialog {
        this.title = title
        this.titleCallback = callback
        return this
    }

    fun setMessage(message: String, callback: ((TextView) -> Unit)?): ConfirmDialog {
        this.message = message
        this.messageCallback = callback
        return this
    }

    fun setPositiveButton(text: String, callback: ((Button) -> Unit)?): ConfirmDialog {
        this.positiveText = text
        this.positiveCallback = callback
        return this
    }

    fun setNegativeButton(text: String, callback: ((Button) -> Unit)?): ConfirmDialog {
        this.negativeText = text
        this.negativeCallback = callback
        return this
    }

    fun setOnPositiveClick(action: (() -> Unit)?): ConfirmDialog {
        this.positiveAction = action
        return this
    }

    fun setOnNegativeClick(action: (() -> Unit)?): ConfirmDialog {
        this.negativeAction = action
        return this
    }

    /**
     * The action runs before the dismiss, and the dismiss is skipped silently when the host
     * activity is gone.
     */
    private fun onPositiveClick(dialog: ConfirmDialog, view: View) {
        dialog.positiveAction?.invoke()
        dialog.dismiss2Safety()
    }

    private fun onNegativeClick(dialog: ConfirmDialog, view: View) {
        dialog.negativeAction?.invoke()
        dialog.dismiss2Safety()
    }

}

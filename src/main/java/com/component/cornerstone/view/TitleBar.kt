/*
 * Wraps a title bar layout, inflated through view binding, inside this ConstraintLayout and
 * exposes setters for the title text and the back and config button click handlers. Each setter
 * can also pass the bound child view to an onBound callback, so callers can adjust that view
 * further.
 */
package com.component.cornerstone.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.component.databinding.ViewTitleBarBinding

/**
 * Only the two-argument constructor exists, so this view can only be created by inflating it from
 * XML.
 */
class TitleBar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private lateinit var binding: ViewTitleBarBinding

    init {
        initBinding()
    }

    private fun initBinding() {
        val layoutInflater = LayoutInflater.from(context);
        // Passing true attaches the inflated layout's views as children of this TitleBar.
        binding = ViewTitleBarBinding.inflate(layoutInflater, this, true)
    }

    /**
     * onBound runs once, right after the listener is set, not on each click.
     */
    fun setBackButtonListener(onBound: ((View) -> Unit)? = null, onClick: () -> Unit): Unit = with(binding) {
        backButton.setOnClickListener { onBackButtonClick(onClick, it) }
        onBound?.invoke(backButton)
    }

    private fun onBackButtonClick(onClick: () -> Unit, it: View) {
        onClick.invoke()
    }

    fun setConfigButtonListener(onClick: () -> Unit, onBound: ((View) -> Unit)? = null): Unit = with(binding) {
        configButton.setOnClickListener { onConfigButtonClick(onClick, it) }
        onBound?.invoke(configButton)
    }

    private fun onConfigButtonClick(onClick: () -> Unit, it: View) {
        onClick.invoke()
    }

    fun setTitle(title: String, onBound: ((View) -> Unit)? = null): Unit = with(binding) {
        titleName.text = title
        onBound?.invoke(titleName)
    }
}

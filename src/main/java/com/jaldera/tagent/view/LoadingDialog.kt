package com.jaldera.tagent.view

import android.app.Dialog
import android.content.Context
import com.jaldera.tagent.R

/**
 * Modal progress shown while a request runs; the screens show and dismiss it.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.loading_view)
        setCancelable(false)
    }

    /** ShareDialog's form: the window behind is dimmed by dimAmount. */
    constructor(context: Context, dimAmount: Float) : this(context) {
        window?.setDimAmount(dimAmount)
    }
}

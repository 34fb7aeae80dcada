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
}

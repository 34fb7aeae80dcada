package network

import android.content.Context

import com.component.cornerstone.AppHolder

/**
 * Context the network layer reads its strings from (ui.dialog.ErrorHandler): the application.
 */
object NetContextHolder {
    val context: Context
        get() = AppHolder.application
}

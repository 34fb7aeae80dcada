/*
 * Builds the change-head confirmation from a caller-supplied ConfirmDialog and shows it through
 * the given FragmentManager. The title, message and button labels are read from app resources, and
 * each text view gets its own resource color. Clicks are then routed to the caller's callbacks.
 */
@file:JvmName("ChangeHeadDialogs")

package com.jaldera.tagent

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.component.cornerstone.AppHolder
import com.component.cornerstone.dialog.ConfirmDialog

fun showChangeHeadDialog(
    dialog: ConfirmDialog,
    manager: FragmentManager,
    positive: () -> Unit,
    negative: (() -> Unit)? = null
) {
    // Strings and colors are resolved through AppHolder.application, not an Activity, so the
    // dialog text does not depend on the caller's context.
    dialog.setTitle(AppHolder.application.getString(R.string.dialog_change_head_title))
        .setMessage(AppHolder.application.getString(R.string.dialog_change_head_msg)) {
            it.setTextColor(
                ContextCompat.getColor(
                    AppHolder.application,
                    R.color.dialog_msg_color
                )
            )
        }
        .setPositiveButton(AppHolder.application.getString(R.string.dialog_change_head_ok)) {
            it.setTextColor(
                ContextCompat.getColor(
                    AppHolder.application,
                    R.color.dialog_ok_color
                )
            )
        }
        .setNegativeButton(AppHolder.application.getString(R.string.dialog_change_head_cancel)) {
            it.setTextColor(
                ContextCompat.getColor(
                    AppHolder.application,
                    R.color.dialog_cancel_color
                )
            )
        }
        .setOnPositiveClick {
            positive.invoke()
        }
        .setOnNegativeClick {
            // The negative callback is optional, so a negative click with a null callback runs no
            // caller code.
            negative?.invoke()
        }
        .showSafely(manager)
}

/*
 * Two-method listener for a dialog's cancel and confirm outcomes.
 */
package com.jaldera.tagent.activity;

public interface DialogCallback {
    void onCancel();

    void onConfirm();
}

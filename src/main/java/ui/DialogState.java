package ui;

import java.lang.ref.WeakReference;

import dialog.AbstractDialog;

/**
 * State of the update dialog shown last; reset when it is dismissed.
 */
public final class DialogState {

    public static void reset() {
        AbstractDialog.currentDialog = new WeakReference<>(null);
    }
}

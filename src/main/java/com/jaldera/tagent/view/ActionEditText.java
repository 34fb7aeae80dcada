/*
 * Text input field that clears the no-enter-action flag from the editor options it reports to the
 * keyboard. The connection is still built by the superclass.
 */
package com.jaldera.tagent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.material.textfield.TextInputEditText;

public class ActionEditText extends TextInputEditText {
    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The flag is cleared only after this call, because the superclass call is what fills in
        // outAttrs.imeOptions.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Let the keyboard show the editor action even on a multi-line field
        int imeActions = outAttrs.imeOptions & ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        outAttrs.imeOptions = imeActions;
        return connection;
    }
}

/*
 * Builds a two-button logout confirmation opened from LogOutActivity. BaseDialog asks for the side
 * padding and the content view. createContentView inflates the red two-button layout, fills the
 * prompt and button labels from the activity's string resources, and wires both buttons. Confirm
 * calls SdkManager.logout() and then dismisses, while cancel only dismisses.
 */
package com.jaldera.tagent.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.component.cornerstone.SdkManager;
import com.jaldera.tagent.R;
import com.jaldera.tagent.view.BaseDialog;
import util.DimenUtils;

public final class LogOutDialog extends BaseDialog {
    public final LogOutActivity activity;

    /**
     * logout() is called before dismiss(), so the request is issued on every confirm even though
     * the dialog then closes; the cancel path skips it.
     */
    public static final void onConfirmClick(LogOutDialog dialog, View view) {
        SdkManager.INSTANCE.logout();
        dialog.dismiss();
    }

    public static final void onCancelClick(LogOutDialog dialog, View view) {
        dialog.dismiss();
    }

    public LogOutDialog(LogOutActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override // com.jaldera.tagent.view.BaseDialog
    public int getHorizontalPadding() {
        // Converts 52 dp to pixels with this dialog's context, so the margin scales with screen
        // density.
        return DimenUtils.dp2px(this.context, 52.0f);
    }

    @Override // com.jaldera.tagent.view.BaseDialog
    public View createContentView() {
        // Inflated with a null parent, so the view is not attached here; BaseDialog receives the
        // returned view.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_two_button_red, null);
        ((TextView) contentView.findViewById(R.id.dialog_content)).setText(this.activity.getString(R.string.sign_out_prompt));
        ((TextView) contentView.findViewById(R.id.btn_confirm)).setText(this.activity.getString(R.string.confirm));
        ((TextView) contentView.findViewById(R.id.btn_cancel)).setText(this.activity.getString(R.string.cancel));
        final LogOutDialog logOutDialog = LogOutDialog.this;
        ((TextView) contentView.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onConfirmClick(logOutDialog, view);
            }
        });
        ((TextView) contentView.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onCancelClick(logOutDialog, view);
            }
        });
        return contentView;
    }
}

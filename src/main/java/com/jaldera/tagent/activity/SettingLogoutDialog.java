/*
 * Builds the logout confirmation shown from SettingActivity. BaseDialog takes its side padding
 * from getHorizontalPadding and its body from createContentView. createContentView inflates the
 * red two-button layout, sets the login_out_content message and the button labels, and wires
 * cancel and confirm. Cancel only dismisses; confirm calls SdkManager.refreshSession() and then
 * dismisses.
 */
package com.jaldera.tagent.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.component.cornerstone.SdkManager;
import com.jaldera.tagent.R;
import com.jaldera.tagent.view.BaseDialog;
import util.DimenUtils;

public final class SettingLogoutDialog extends BaseDialog {
    public final SettingActivity activity;

    public static final void onCancelClick(SettingLogoutDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * refreshSession() runs before dismiss(), so it is invoked on every confirm whatever happens
     * to the dialog afterwards.
     */
    public static final void onConfirmClick(SettingLogoutDialog dialog, View view) {
        SdkManager.INSTANCE.refreshSession();
        dialog.dismiss();
    }

    public SettingLogoutDialog(SettingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override // com.jaldera.tagent.view.BaseDialog
    public int getHorizontalPadding() {
        // 52 dp converted to pixels for this context's density, the same margin LogOutDialog uses.
        return DimenUtils.dp2px(this.context, 52.0f);
    }

    @Override // com.jaldera.tagent.view.BaseDialog
    public View createContentView() {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_two_button_red, null);
        ((TextView) contentView.findViewById(R.id.dialog_content)).setText(this.activity.getString(R.string.login_out_content));
        // Each button is looked up once and kept in a local, so its label and its listener are set
        // on the same view.
        TextView btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        btnCancel.setText(this.activity.getString(R.string.cancel));
        final SettingLogoutDialog settingLogoutDialog = SettingLogoutDialog.this;
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onCancelClick(settingLogoutDialog, view);
            }
        });
        TextView btnConfirm = (TextView) contentView.findViewById(R.id.btn_confirm);
        btnConfirm.setText(this.activity.getString(R.string.confirm));
        final SettingLogoutDialog settingLogoutDialog2 = SettingLogoutDialog.this;
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onConfirmClick(settingLogoutDialog2, view);
            }
        });
        return contentView;
    }
}

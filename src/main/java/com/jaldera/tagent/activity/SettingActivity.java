/*
 * Runs the settings screen: back, account security, redeem code, update check and a logout row.
 * setupViews attaches every click listener and shows or hides both the account-security row and
 * the logout row from RemoteConfig's isShowLogin flag. Each listener forwards to a static handler
 * that takes the activity. The handler starts another activity, triggers an update through
 * RecordUri, or opens SettingLogoutDialog when SdkManager reports a signed-in account.
 */
package com.jaldera.tagent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.settings.RemoteConfig;

import com.blankj.utilcode.util.ToastUtils;
import com.component.cornerstone.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.jaldera.tagent.R;
import com.jaldera.tagent.databinding.ActSettingBinding;
import com.jaldera.vip.activity.RedeemCodeActivity;

import update.RecordUri;
import com.component.cornerstone.SdkManager;

public final class SettingActivity extends BaseActivity<ActSettingBinding> {
    public static final void onBackClick(SettingActivity activity, View view) {
        activity.finish();
    }

    /**
     * Opens LogOutActivity, which holds the VIP-gated logout flow.
     */
    public static final void onAccountSecurityClick(SettingActivity activity, View view) {
        activity.startActivity(new Intent(activity, LogOutActivity.class));
    }

    public static final void onRedeemCodeClick(SettingActivity activity, View view) {
        activity.startActivity(new Intent(activity, RedeemCodeActivity.class));
    }

    /**
     * When RecordUri reports no newer version the user only sees a toast; otherwise startUpdate
     * takes over with this activity as the context.
     */
    public static final void onCheckUpdateClick(SettingActivity activity, View view) {
        if (!RecordUri.hasNewVersion()) {
            ToastUtils.showShort(R.string.no_new_up_app);
        } else {
            RecordUri.startUpdate(activity);
        }
    }

    /**
     * Logout confirmation is offered only to a signed-in account. Otherwise a no_login toast is
     * shown.
     */
    public static final void onLogoutClick(SettingActivity activity, View view) {
        if (SdkManager.INSTANCE.isSignedIn()) {
            new SettingLogoutDialog(activity).show();
        } else {
            ToastUtils.showShort(R.string.no_login);
        }
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).keyboardMode(18).init();
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public void setupViews(ActSettingBinding binding, Bundle savedInstanceState) {
        // Final local so the anonymous listeners reach this instance through the static handlers.
        final SettingActivity settingActivity = SettingActivity.this;
        getBinding().ivBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onBackClick(settingActivity, view);
            }
        });
        // Fixed text; no cache size is computed on this screen.
        getBinding().tvCacheM.setText("0.0M");
        // 0 and 8 are View.VISIBLE and View.GONE, so with isShowLogin false the row is removed
        // from the layout, not just made invisible.
        getBinding().rlAccountSecurity.setVisibility(RemoteConfig.instance.isShowLogin() ? 0 : 8);
        getBinding().rlAccountSecurity.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onAccountSecurityClick(settingActivity, view);
            }
        });
        getBinding().rlRedeemCode.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onRedeemCodeClick(settingActivity, view);
            }
        });
        getBinding().checkUpData.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onCheckUpdateClick(settingActivity, view);
            }
        });
        // Read again for the logout row, so both rows follow the same remote flag; with the flag
        // off, onLogoutClick cannot be reached from this row.
        boolean showLogin = RemoteConfig.instance.isShowLogin();
        getBinding().rlUnLogin.setVisibility(showLogin ? 0 : 8);
        getBinding().rlUnLogin.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onLogoutClick(settingActivity, view);
            }
        });
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public ActSettingBinding inflateBinding(LayoutInflater inflater) {
        return ActSettingBinding.inflate(inflater);
    }
}

package com.jaldera.tagent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.component.cornerstone.SdkManager;
import com.component.cornerstone.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.jaldera.tagent.R;
import com.jaldera.tagent.databinding.ActLogoutBinding;

/**
 * Account screen whose one action is a logout button that asks for confirmation first.
 */
public final class LogOutActivity extends BaseActivity<ActLogoutBinding> {
    public static final void onBackClick(LogOutActivity activity, View view) {
        activity.finish();
    }

    /**
     * The confirmation dialog opens only when SdkManager reports a signed-in account. Otherwise a
     * not_login_in toast is shown and nothing else happens.
     */
    public static final void onLogoutClick(LogOutActivity activity, View view) {
        if (SdkManager.INSTANCE.isSignedIn()) {
            new LogOutDialog(activity).show();
        } else {
            ToastUtils.showShort(R.string.not_login_in);
        }
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).keyboardMode(18).init();
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public void setupViews(ActLogoutBinding binding, Bundle savedInstanceState) {
        // Captured so the anonymous listeners below can pass this activity to the static handlers.
        final LogOutActivity logOutActivity = LogOutActivity.this;
        getBinding().ivBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onBackClick(logOutActivity, view);
            }
        });
        getBinding().tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onLogoutClick(logOutActivity, view);
            }
        });
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public ActLogoutBinding inflateBinding(LayoutInflater inflater) {
        return ActLogoutBinding.inflate(inflater);
    }
}

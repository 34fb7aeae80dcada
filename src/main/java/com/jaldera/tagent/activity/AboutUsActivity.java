/*
 * Shows an about screen with a back arrow that closes it, a version label, and two rows that open
 * the terms of service and privacy policy pages in WebViewActivity. BaseActivity drives the screen
 * through inflateBinding, initImmersionBar and setupViews. setupViews wires each click to a static
 * handler that forwards to this activity. The two open methods differ only in the address they
 * pass.
 */
package com.jaldera.tagent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.core.AppContext;

import com.component.cornerstone.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.jaldera.tagent.databinding.ActAboutUsBinding;

public final class AboutUsActivity extends BaseActivity<ActAboutUsBinding> {

    public static final void onBackClick(AboutUsActivity activity, View view) {
        activity.finish();
    }

    public static final void onUserAgreementClick(AboutUsActivity activity, View view) {
        activity.openTermsOfService();
    }

    public static final void onPriAgreementClick(AboutUsActivity activity, View view) {
        activity.openPrivacyPolicy();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).keyboardMode(18).init();
    }

    @Override
    public void setupViews(ActAboutUsBinding binding, Bundle savedInstanceState) {
        // Captured once so each lambda can forward to this instance through the static handlers.
        AboutUsActivity aboutUsActivity = AboutUsActivity.this;
        getBinding().ivBack.setOnClickListener(v -> onBackClick(aboutUsActivity, v));
        // The label is "V" followed by the app's version name.
        getBinding().tvVersionNum.setText("V" + AppContext.getVersionName());
        getBinding().llUserAgreement.setOnClickListener(v -> onUserAgreementClick(aboutUsActivity, v));
        getBinding().llPriAgreement.setOnClickListener(v -> onPriAgreementClick(aboutUsActivity, v));
    }

    @Override
    public ActAboutUsBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActAboutUsBinding.inflate(layoutInflater);
    }

    public final void openPrivacyPolicy() {
        // Passes WebViewActivity's own pageType constant with this activity as the context; the
        // terms method below makes the same call with only the address changed.
        WebViewActivity.Companion.openUrl(WebViewActivity.pageType, this, "https://docs.example/privacy-policy", null);
    }

    public final void openTermsOfService() {
        WebViewActivity.Companion.openUrl(WebViewActivity.pageType, this, "https://docs.example/terms-of-service", null);
    }
}

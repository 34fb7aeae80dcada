package com.jaldera.vip.activity;

import android.app.Activity;
import android.content.Intent;

import app.purchase.web.BillingWebActivity;

/**
 * The wallet page: the in-app products page of the billing module, opened from Mine's "My wallet".
 */
public class WalletActivity extends BillingWebActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showWebContent() {
    }

    @Override
    public void prepareLayout() {
    }
}

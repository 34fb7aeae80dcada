package com.jaldera.vip.activity;

import android.app.Activity;
import android.content.Intent;

import app.purchase.web.ProductWebActivity;

/**
 * The VIP page: the subscription products page of the billing module, opened by VipManager.openVipPage.
 */
public class VipActivity extends ProductWebActivity {

    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, VipActivity.class);
        intent.putExtra(extraSource, from);
        activity.startActivity(intent);
    }

    @Override
    public void prepareLoad() {
    }

    @Override
    public void showLoadingView() {
    }
}

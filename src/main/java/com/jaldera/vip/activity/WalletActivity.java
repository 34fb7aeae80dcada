package com.jaldera.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.error.ErrorInfo;
import app.purchase.web.BillingWebActivity;
import billing.callback.PurchaseCallback;

/**
 * The wallet page: the in-app products page of the billing module, opened from Mine's "My wallet".
 * The page's purchases report here: a purchase refused shows its message.
 */
public class WalletActivity extends BillingWebActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setListener(new PurchaseCallback() {
            @Override
            public void onSuccess(String productId) {
            }

            @Override
            public void onError(ErrorInfo error) {
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    Toast.makeText(WalletActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showWebContent() {
    }

    @Override
    public void prepareLayout() {
    }
}

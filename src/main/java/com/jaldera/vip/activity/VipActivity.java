package com.jaldera.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import app.error.ErrorInfo;
import app.purchase.web.ProductWebActivity;
import billing.callback.ListResultCallback;
import billing.callback.PurchaseCallback;
import com.jaldera.vip.VipManager;

/**
 * The VIP page: the subscription products page of the billing module, opened by VipManager.openVipPage.
 * The page's purchase and restore report here (the paid state itself is written by the billing module):
 * a purchase refused shows its message; once paid, the page closes.
 */
public class VipActivity extends ProductWebActivity {

    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, VipActivity.class);
        intent.putExtra(extraSource, from);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setPurchaseListener(new PurchaseCallback() {
            @Override
            public void onSuccess(String productId) {
                finish();
            }

            @Override
            public void onError(ErrorInfo error) {
                showError(error);
            }
        });
        dataLoader = new ListResultCallback() {
            @Override
            public void onSuccess(List products) {
                if (VipManager.INSTANCE.isPaid()) {
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                showError(error);
            }
        };
        super.onCreate(savedInstanceState);
    }

    void showError(ErrorInfo error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void prepareLoad() {
    }

    @Override
    public void showLoadingView() {
    }
}

package com.jaldera.vip.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.component.cornerstone.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.jaldera.tagent.databinding.ActRedeemCodeBinding;

import app.billing2.BillingManager;
import app.error.ErrorInfo;
import billing.callback.PurchaseCallback;

/**
 * Settings → redeem code: the code entered is handed to the billing module, which checks it with the billing
 * server and tells the user the outcome (its own toasts); a redeemed code closes the screen.
 */
public final class RedeemCodeActivity extends BaseActivity<ActRedeemCodeBinding> {
    public static final void onBackClick(RedeemCodeActivity activity, View view) {
        activity.finish();
    }

    public static final void onRedeemClick(final RedeemCodeActivity activity, View view) {
        String code = activity.getBinding().redeemCodeET.getText().toString().trim();
        BillingManager.getInstance(activity).redeemCode(code, new PurchaseCallback() {
            @Override
            public void onSuccess(String productId) {
                activity.finish();
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).keyboardMode(18).init();
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public void setupViews(ActRedeemCodeBinding binding, Bundle savedInstanceState) {
        final RedeemCodeActivity redeemCodeActivity = RedeemCodeActivity.this;
        getBinding().ivBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onBackClick(redeemCodeActivity, view);
            }
        });
        getBinding().redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onRedeemClick(redeemCodeActivity, view);
            }
        });
    }

    @Override // com.component.cornerstone.base.BaseActivity
    public ActRedeemCodeBinding inflateBinding(LayoutInflater inflater) {
        return ActRedeemCodeBinding.inflate(inflater);
    }
}

/*
 * Carries the VipQueryClient result of redeemCode back to BillingManager. It holds the manager,
 * the redeemed code as productId and the caller's callback, and posts SuccessRunnable or
 * FailRunnable to the main looper, so the caller is always answered on the main thread.
 */
package app.billing2;

import android.os.Handler;
import android.os.Looper;

import app.network.NetResponse;

import billing2.VipQueryClient;

import billing.callback.PurchaseCallback;

public class VerifyCallback implements VipQueryClient.VipCallback {

    public final BillingManager manager;
    public final String productId;
    public final PurchaseCallback listener;

    public VerifyCallback(BillingManager manager, String productId,
                     PurchaseCallback listener) {
        this.manager = manager;
        this.productId = productId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final NetResponse response) {
        // The response is handed over unchanged; all UI and state work happens in SuccessRunnable
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new SuccessRunnable(this, response));
    }//响应

    @Override
    public void onFail(String response) {
        String errorReason = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Only a non-empty decoded reason equal to response sets status -1; this happens on the
        // calling thread, before the failure is posted.
        if (!errorReason.isEmpty() && errorReason.equals(response)) {
            BillingManager.getInstance(manager.getContext()).getObservable().setStatus(-1);
        }
        new Handler(Looper.getMainLooper()).post(new FailRunnable(this));
    }

}

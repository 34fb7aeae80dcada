package billing.callback;

import app.error.ErrorInfo;

/**
 * Answer of a purchase or a redeemed code: the product id (or code) on success, else the error (may be null).
 */
public interface PurchaseCallback {
    void onSuccess(String productId);

    void onError(ErrorInfo error);
}

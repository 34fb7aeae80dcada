package app.billing2;

import java.util.List;

/**
 * Told of the entitlement lists the billing server answers (BillingManager.notifyPurchaseListeners).
 */
public interface PurchaseListener {
    void onPurchases(List purchases);
}

package billing.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import registry.PurchaseListenerRegistry;

/**
 * The Play Billing client's purchase listener: hands each update to every registered purchase manager.
 */
public class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public static final PurchaseUpdateListener instance = new PurchaseUpdateListener();

    public static PurchaseUpdateListener getInstance() {
        return instance;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        for (PurchasesUpdatedListener listener : PurchaseListenerRegistry.getInstance().getListeners()) {
            listener.onPurchasesUpdated(billingResult, purchases);
        }
    }
}

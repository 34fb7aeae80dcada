package billing.callback;

/**
 * Caller's hook on BillingManager.queryPurchasesAsync (nothing passes one).
 */
public interface SyncCallback {
}

package app.billing3;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Whether Play Billing is supported on this device, from Play's last answer to a product query.
 */
public abstract class ToastHelper {
    public static volatile boolean supported = true;

    public static void setNotice(BillingResult result) {
        int code = result.getResponseCode();
        supported = code != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                && code != BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED;
    }

    public static boolean shouldShowToast() {
        return supported;
    }
}

package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test-side hook of the Play Billing stand-in (stubs/com/android/billingclient/api): only test code can give it
 * purchases, and so make a user paid; the app's code cannot reach it.
 */
public final class PlayBillingTestHook {
    private PlayBillingTestHook() {
    }

    /** The purchases the stand-in reports for a product type (as the app asks for it). */
    public static void setPurchases(String productType, Purchase... purchases) {
        synchronized (BillingClient.purchases) {
            BillingClient.purchases.put(productType, new ArrayList<>(Arrays.asList(purchases)));
        }
    }

    public static void clear() {
        synchronized (BillingClient.purchases) {
            BillingClient.purchases.clear();
        }
    }

    /** A purchased, acknowledged product bought now. */
    public static Purchase purchase(String productId, String purchaseToken, boolean autoRenewing) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productIds", new JSONArray().put(productId));
        json.put("purchaseToken", purchaseToken);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
        json.put("acknowledged", true);
        json.put("autoRenewing", autoRenewing);
        return new Purchase(json.toString(), "");
    }
}

/*
 * Process-wide in-memory cache of product lists, keyed by package name plus SKU type, and of
 * purchases, keyed by each purchase's first product id. Both are static HashMaps kept for the life
 * of the process.
 */
package billing.cache;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing2.StringDecoder;

import org.syvato.billing.model.Product;

public abstract class ProductCache {
    public static final Map<String, List<Product>> productsByKey = new HashMap();
    public static final Map<String, Purchase> purchasesByToken = new HashMap();
    public static final String EMPTY_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Parts are joined without a separator, e.g. "com.app" and "inapp" give "com.appinapp"; null
     * parts are skipped, and when both are null or empty the decoded EMPTY_VALUE is used instead.
     */
    public static String buildKey(final String packageName, final String skuType) {
        final StringBuilder keyBuilder = new StringBuilder();
        if (packageName != null) {
            keyBuilder.append(packageName);
        }
        if (skuType != null) {
            keyBuilder.append(skuType);
        }
        if (TextUtils.isEmpty(keyBuilder)) {
            keyBuilder.append(EMPTY_VALUE);
        }
        return keyBuilder.toString();
    }

    /**
     * Searches every cached list; HashMap order is unspecified, so when the same id sits in two
     * lists either may be returned.
     */
    public static Product findProductById(final String sku) {
        for (final List<Product> list : productsByKey.values()) {
            for (final Product product : list) {
                if (product.getProductId().equals(sku)) {
                    return product;
                }
            }
        }
        return null;
    }

    public static List<Product> getProductList(final String packageName, final String skuType) {
        final String key = buildKey(packageName, skuType);
        return productsByKey.get(key);
    }

    public static Purchase getPurchase(final String purchaseToken) {
        return purchasesByToken.get(purchaseToken);
    }

    public static void putProductList(final String packageName, final String skuType, final List<Product> products) {
        // A null or empty list is ignored, so an earlier list for that key stays cached.
        if (products != null && !products.isEmpty()) {
            final String key = buildKey(packageName, skuType);
            productsByKey.put(key, products);
        }
    }

    public static void putPurchases(final List<Purchase> purchases) {
        for (final Purchase purchase : purchases) {
            // Keyed by the first product id of each purchase; a later purchase with the same first
            // product replaces the earlier entry.
            purchasesByToken.put(purchase.getProducts().get(0), purchase);
        }
    }
}

/*
 * Builds Android Bundles describing one product or a list of products, plus two extras supplied by
 * the caller, and sends them through AnalyticsTracker.
 */
package billing;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.syvato.billing.model.Product;

import app.analytics.AnalyticsTracker;
import app.billing2.StringDecoder;

public abstract class ProductBundles {
    public static void putProductExtras(Product product, String firstExtra, String secondExtra) {
        // A null product sends nothing, and the unit id is added only when the product has product
        // data.
        if (product == null) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), product.getProductId());
        if (product.getProductData() != null) {
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), product.getProductData().getUnitId());
        }
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), firstExtra);
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), secondExtra);
        AnalyticsTracker.sendExtraBundle(bundle);
    }

    public static void putProductListExtras(List products, String firstExtra, String secondExtra) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), firstExtra);
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), secondExtra);
        // The two extras are always sent, but the id entries are added only for a non-empty list.
        if (products != null && !products.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            StringBuilder unitIds = new StringBuilder();
            // Elements must be Product, or the cast throws ClassCastException.
            for (Product product : (List<Product>) products) {
                // A separator is added only once the builder already holds text, so it falls
                // between entries. Products without data are left out of the unit ids: product A
                // with unit u1 and product B without data give ids A, separator, B, but unit ids
                // of just u1.
                if (!TextUtils.isEmpty(ids)) ids.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ids.append(product.getProductId());
                if (product.getProductData() != null) {
                    if (!TextUtils.isEmpty(unitIds)) unitIds.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    unitIds.append(product.getProductData().getUnitId());
                }
            }
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), ids.toString());
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), unitIds.toString());
        }
        AnalyticsTracker.sendBundleEvent(bundle);
    }
}

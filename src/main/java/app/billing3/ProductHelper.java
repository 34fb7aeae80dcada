/*
 * Reads prices, formatted prices and free-trial lengths from Play Billing ProductDetails. A type
 * key decides whether the subscription offer path or the one-time purchase path is used.
 * buildProducts pairs each ProductData with the matching ProductDetails by product id, removing
 * matched details from the caller's list. Failed lookups fall back to -1, an empty string, 0 or
 * null instead of throwing.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.syvato.billing.enmus.ProductType;
import org.syvato.billing.model.Product;
import org.syvato.billing.protocol.product.ProductData;

import app.billing2.StringDecoder;
import com.android.billingclient.api.ProductDetails;

public abstract class ProductHelper {
    public static final String DEFAULT_KIND = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static double getPrice(Product product) {
        if (product == null) {
            return -1;
        }
        
        double micros;
        // Subscriptions read the first pricing phase of the first offer. A missing link in that
        // chain lands in the catch, and -1e6 micros becomes -1 after scaling, the same value as a
        // null product.
        if (Objects.equals(getTypeKey(product.getProductType()), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            try {
                micros = product.getProductDetails().getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            } catch (Exception ignore) {
                micros = -1e6;
            }
        } else {
            try {
                micros = product.getProductDetails().getOneTimePurchaseOfferDetails().getPriceAmountMicros();
            } catch (Exception ignore) {
                micros = -1e6;
            }
        }
        
        // Prices are in micros, so 4,990,000 micros becomes 4.99.
        double simpleCurrency = micros / 1e6;
        return simpleCurrency;
    }
    
    public static String getDetailValue(ProductDetails productDetail) {
        String fd_value = "";
        
        if (productDetail == null) {
            return "";
        }
        // Compares the raw type string from ProductDetails, not a ProductType, with the decoded
        // key.
        if (Objects.equals(productDetail.getProductType(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            try {
                fd_value = productDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            } catch (Exception ignore) {
            }
        } else {
            try {
                fd_value = productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
            } catch (Exception ignore) {
            }
        }
        return fd_value;
    }
    
    public static int getFreeTrialDays(Product product) {
        
        if (product == null) {
            return 0;
        }
        String trialField = null;
        
        if (Objects.equals(getTypeKey(product.getProductType()), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            try {
                List<ProductDetails.PricingPhase> detailEntries = product.getProductDetails().getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                // Only offers with more than one phase are searched; with a single phase the
                // result is 0.
                if (detailEntries.size() > 1) {
                    
                    // A free phase has a price of zero; its billing period is the trial length
                    for (ProductDetails.PricingPhase item : detailEntries) {
                        if (item.getPriceAmountMicros() == 0) {
                            // If several phases are free, the last one in the list wins.
                            trialField = item.getBillingPeriod();
                        }
                    }
                    
                }
                
            } catch (Exception ignore) {
            }
        }
        
        if (trialField == null) {
            return 0;
        }
        // An unparseable billing period gives Period.ZERO and so 0 days; one parsed as one week
        // gives 7.
        Period trialPeriod = Period.parse(trialField);
        return trialPeriod.toDays();
    }
    
    public static boolean isConsumable(ProductType productType) {
        return productType == ProductType.Consumable;
    }
    
    public static ProductDetails removeDetailById(String productId, List<ProductDetails> details) {
        // The return comes right after the remove, so the iterator never advances after the list
        // changes; only the first matching entry is removed.
        for (ProductDetails ProductSpec : details) {
            if (ProductSpec.getProductId().equals(productId)) {
                details.remove(ProductSpec);
                return ProductSpec;
            }
        }
        return null;
    }
    
    public static List<Product> buildProducts(List<ProductData> infos, List<ProductDetails> details) {
        List<Product> list = new ArrayList<>();
        for (ProductData productInfo : infos) {
            // A matched detail is taken out of details, so it pairs with at most one info. A
            // second info with the same id finds nothing unless the list held two details for it.
            // Infos without a detail are skipped, and the result follows the order of infos.
            ProductDetails ProductSpec = removeDetailById(productInfo.getProductId(), details);
            if (ProductSpec != null) {
                Product product = new Product(productInfo, ProductSpec);
                list.add(product);
            }
        }
        return list;
    }
    
    public static String getTypeKey(ProductType type) {
        // Both subscription kinds share one key, and every other type, null included, gets the
        // other key.
        if (type == ProductType.Subscription || type == ProductType.ContinuousSubscription) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}

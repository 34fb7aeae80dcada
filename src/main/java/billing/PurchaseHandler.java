/*
 * Builds purchase events and reports them to AnalyticsTracker over the life of an order.
 * buildOrder fills an event from the config and product, markStarted and recordPurchase add
 * progress, and finishOrder closes the order. recordPurchase saves the purchase token with its
 * price and details in a PurchaseStore. applyProductInfo, called by finishOrder, reads those
 * values back by token, so a finished order gets them back when its token was stored earlier.
 */
package billing;

import com.android.billingclient.api.Purchase;

import app.analytics.AnalyticsTracker;
import app.core.AppContext;
import app.billing.ProductInfo;
import billing.cache.PurchaseStore;
import app.error.ErrorInfo;
import events.ProductItem;
import events.PurchaseEvent;
import model.AdConfigEntry;
import org.syvato.billing.model.Product;
import app.billing3.ProductHelper;
import subscription.SubscriptionDuration;
import app.billing2.StringDecoder;

/**
 * Purchase event tracking: order, purchase, and status events.
 */
public abstract class PurchaseHandler {

    public static void applyProductInfo(PurchaseEvent event) {
        PurchaseStore store = new PurchaseStore(AppContext.getContext());
        ProductItem item = store.findItemById(event.purchaseToken);
        // An unknown token leaves the event's details and price unchanged.
        if (item != null) {
            event.details = item.getDetails();
            event.price = item.getPrice();
        }
    }

    public static PurchaseEvent buildOrder(AdConfigEntry config, Product product, ProductInfo productInfo) {
        PurchaseEvent event = new PurchaseEvent();
        // A null config leaves the network and key fields unset.
        if (config != null) {
            event.networkName = config.getNetworkName();
            event.appKey = config.getAppKey();
            event.userId = config.getUserId();
            event.appSecret = config.getAppSecret();
            event.extra = config.getAdUnitId();
        }

        // The product itself must be non-null, and when it has an id its product data must be
        // non-null too, since the unit and strategy ids are read from it.
        if (product.getProductId() != null) {
            event.productId = product.getProductId();
            event.subsType = SubscriptionDuration.valueOf(product.getSubsDuration()).getType();
            event.details = ProductHelper.getDetailValue(product.getProductDetails());
            event.freeTrialDays = ProductHelper.getFreeTrialDays(product);
            event.price = ProductHelper.getPrice(product);
            event.unitId = product.getProductData().getUnitId();
            event.strategyId = product.getProductData().getStrategyId();
        }

        String adjustEvent = null;
        String priceText;
        // Without product info, both the adjust event and the price text are null, and the null
        // adjust event is still tracked.
        if (productInfo != null) {
            adjustEvent = productInfo.getSku();
            priceText = productInfo.getPriceText();
        } else {
            priceText = null;
        }

        event.priceText = priceText;
        AnalyticsTracker.trackAdjustEvent(adjustEvent);
        AnalyticsTracker.trackPurchase(event);
        return event;
    }

    public static void reportOrder(PurchaseEvent event) {
        AnalyticsTracker.trackRevenueEvent(event);
    }

    public static void recordPurchase(PurchaseEvent event, Purchase purchase, ErrorInfo errorInfo) {
        // When no event is given, a new one is created, and its product id is the purchase's first
        // product.
        if (event == null) {
            event = new PurchaseEvent();
            if (purchase != null) {
                event.productId = (String) purchase.getProducts().get(0);
            }
        }

        if (purchase != null) {
            event.purchaseToken = purchase.getPurchaseToken();
        }

        event.status = String.valueOf(errorInfo.getCode());
        event.extra = errorInfo.message;
        PurchaseStore store = new PurchaseStore(AppContext.getContext());
        // This store entry is what applyProductInfo later finds by the same token.
        store.addItem(new ProductItem(event.purchaseToken, event.price, event.details));
        AnalyticsTracker.trackDetailedEvent(event);
    }

    public static void reportOrderStatus(PurchaseEvent event) {
        AnalyticsTracker.trackCallbackEvent(event);
    }

    public static void markStarted(PurchaseEvent event, int action) {
        event.status = StringDecoder.decode(new byte[]{}, new byte[]{});
        event.timestamp = System.currentTimeMillis();
        // Action 0 and any other value map to two different decoded labels.
        event.action = action == 0
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        AnalyticsTracker.trackExtendedEvent(event);
    }

    public static void finishOrder(PurchaseEvent event, ErrorInfo errorInfo) {
        event.status = String.valueOf(errorInfo.getCode());
        event.extra = errorInfo.message;
        // Code 0 means success, and only then is the status callback event also reported.
        event.success = errorInfo.getCode() == 0;
        applyProductInfo(event);
        AnalyticsTracker.trackBasicEvent(event);
        if (errorInfo.getCode() == 0) {
            reportOrderStatus(event);
        }
    }
}

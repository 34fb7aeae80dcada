/*
 * Joins the product ids from a list into one separated string, and fills event records with
 * status, ids and message before sending them to AnalyticsTracker.
 */
package billing;

import java.util.List;

import org.syvato.billing.model.Product;
import org.syvato.billing.protocol.product.ProductData;

import app.analytics.AnalyticsTracker;
import app.error.ErrorInfo;
import events.ActionEvent;
import events.LoginEvent2;
import app.billing2.StringDecoder;

/**
 * Joins product ids for event records and reports those records.
 */
public abstract class ProductIdJoiner {

    public static String joinProductDataIds(List list) {
        // A null or empty list returns an empty string. Otherwise the separator goes only between
        // entries, so three items give id1, separator, id2, separator, id3.
        if (list == null || list.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        // Elements must be ProductData here, and Product in joinProductIds, or the cast throws.
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) sb.append(StringDecoder.decode(new byte[]{-119}, new byte[]{-91, 45}));
            sb.append(((ProductData) list.get(i)).getProductId());
        }
        return sb.toString();
    }

    public static String joinProductIds(List list) {
        if (list == null || list.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) sb.append(StringDecoder.decode(new byte[]{-40}, new byte[]{}));
            sb.append(((Product) list.get(i)).getProductId());
        }
        return sb.toString();
    }

    public static void reportRecord(ActionEvent record) {
        AnalyticsTracker.trackWithFlag(record);
    }

    public static void recordResult(ActionEvent record, List productData, ErrorInfo error) {
        record.status = String.valueOf(error.getCode());
        // The list is joined with joinProductIds, so its elements must be Product objects.
        record.productIds = joinProductIds(productData);
        record.message = error.getMessage();
        // Success means code 200 here, while PurchaseHandler treats 0 as success.
        record.success = error.getCode() == 200;
        AnalyticsTracker.trackRichEvent(record);
    }

    public static void reportDetails(LoginEvent2 event) {
        AnalyticsTracker.trackShortEvent(event);
    }

    public static void recordOutcome(LoginEvent2 event, List list, ErrorInfo errorInfo) {
        event.status = String.valueOf(errorInfo.getCode());
        // Here the list must hold ProductData, because it is joined with joinProductDataIds.
        event.productIds = joinProductDataIds(list);
        event.message = errorInfo.getMessage();
        AnalyticsTracker.trackLongEvent(event);
    }
}

package events;

/**
 * Analytics record of one order: where it was started, the product, the purchase and its status.
 */
public class PurchaseEvent {
    public String networkName;
    public String appKey;
    public String userId;
    public String appSecret;
    public String extra;
    public String productId;
    public String subsType;
    public String details;
    public int freeTrialDays;
    public double price;
    public String unitId;
    public String strategyId;
    public String priceText;
    public String purchaseToken;
    public String purchaseId;
    public String status;
    public long timestamp;
    public String action;
    public boolean success;
    public String callbackId;
    public String productSku;
    public String productType;
    public String productName;
    public String storeName;
    public String region;
    public String paymentMethod;
    public String transactionId;
    public String orderId;
    public long purchaseTimeMillis;
    public String currency;
    public double revenue;
    public boolean isTrial;
    public boolean isTest;
    public long sequence;
    public long durationMillis;
    public String sessionId;
    public String campaign;
    public String eventToken;
    public String receiptData;

    public long getEventTime() {
        return timestamp;
    }
}

/*
 * Holds the one-time offer price of an in-app product together with the time it was bought. Price
 * fields are fixed at construction from the store offer. Only purchaseTime changes, through
 * updatePurchase, which the constructor also calls.
 */
package org.syvato.billing.model;

import com.android.billingclient.api.ProductDetails;

import com.android.billingclient.api.Purchase;

import app.billing2.StringDecoder;

public class ProductInAppDetail {

    /**
     * 购买成功的时间
     */
    private long purchaseTime;

    /**
     * 价格和货币
     */
    private final String priceCurrencyCode;

    /**
     * 格式化后的价格
     */
    private final String formatPrice;

    /**
     * 价格
     */
    private final long amount;

    /**
     * inAppDetail must be non-null because its getters are called directly; purchase may be null.
     */
    public ProductInAppDetail(ProductDetails.OneTimePurchaseOfferDetails inAppDetail, Purchase purchase) {
        this.priceCurrencyCode = inAppDetail.getPriceCurrencyCode();
        this.formatPrice = inAppDetail.getFormattedPrice();
        // Kept in micros as the Play Billing library reports them, e.g. 4990000 for a price of
        // 4.99.
        this.amount = inAppDetail.getPriceAmountMicros();
        updatePurchase(purchase);
    }

    /**
     * 价格
     * @return 价格
     */
    public long getAmount() {
        return amount;
    }

    /**
     * 格式化后的价格
     * @return 字符串
     */
    public String getFormatPrice() {
        return formatPrice;
    }

    /**
     * 货币代码
     * @return 货币代码
     */
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * 购买单次商品订单时间
     * @return 购买时间
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + purchaseTime + StringDecoder.decode(new byte[]{}, new byte[]{})
                + priceCurrencyCode + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + formatPrice + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + amount + "}";
    }

    /**
     * 更新购买订单
     * @param purchase 购买订单
     */
    public void updatePurchase(Purchase purchase) {
        // A null purchase keeps the previous purchaseTime, which is 0 until a purchase is applied.
        if (purchase==null) {
            return;
        }
        this.purchaseTime = purchase.getPurchaseTime();
    }
}

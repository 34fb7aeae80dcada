/*
 * Reduces one subscription offer's pricing phases into three groups of fields: the base recurring
 * price, a free-service phase and a paid discount phase. The constructor sorts each phase by
 * recurrence mode and price, parses its billing period with Period, and then applies the purchase
 * through updatePurchase. getNextPeriodTime adds the purchase time to the duration of the first
 * group present, checking free, then discount, then base.
 */
package org.syvato.billing.model;

import com.android.billingclient.api.ProductDetails;

import com.android.billingclient.api.Purchase;

import app.billing2.StringDecoder;

import app.billing3.Period;

public class ProductSubsDetail {
    /**
     * 购买成功的时间,0说明没有购买
     */
    private long purchaseTime;

    /**
     * 购买时是否自动续订
     */
    private boolean isAutoRenewing;

    /**
     * 基础订阅周期时长
     */
    private long subsDuration;

    /**
     * 价格和货币
     */
    private String priceCurrencyCode;

    ///////////////////////////////
    // 下面是 基础订阅周期
    ///////////////////////////////
    /**
     * 基础价格
     */
    private long amount;
    /**
     * 基础订阅周期
     */
    private PeriodType type;

    /**
     * 基础订阅周期数
     */
    private int count;
    /**
     * 格式化后的价格
     */
    private String formatPrice;

    ///////////////////////////////
    // 下面是 送服务
    ///////////////////////////////

    /**
     * 送服务周期
     */
    private PeriodType freeType;
    /**
     * 送服务周期数
     */
    private int freeCount;
    /**
     * 送服务周期持续时长
     */
    private long freeDuration;

    ///////////////////////////////
    // 下面是 折扣
    ///////////////////////////////
    /**
     * 折扣价格
     */
    private long discountAmount;

    /**
     * 格式化后的折扣价
     */
    private String discountFormatPrice;
    /**
     * 折扣规则的计费周期数
     */
    private int discountBillingCycleCount;
    /**
     * 折扣规则的周期
     */
    private PeriodType discountType;
    /**
     * 折扣规则的周期数
     */
    private int discountCount;
    /**
     * 折扣周期时长
     */
    private long discountDuration;

    public ProductSubsDetail(ProductDetails.SubscriptionOfferDetails root, Purchase purchase) {
        // With a null offer every field keeps its default and the purchase is not applied, so
        // getNextPeriodTime returns -1 and hasFree and hasDiscount return false.
        if (root==null) {
            return;
        }
        for (ProductDetails.PricingPhase phase : root.getPricingPhases().getPricingPhaseList()) {
            // Recurrence mode 2 is the library's finite-recurring value. Such a phase priced at 0
            // micros is treated as free service and any other price as a discount, while a phase
            // in any other mode is taken as the base cycle.
            if (phase.getRecurrenceMode() == 2) {
                if (phase.getPriceAmountMicros() == 0) { // 送服务
                    Period period = Period.parse(phase.getBillingPeriod());
                    this.freeType = period.getType();
                    this.freeCount = period.getComponent(freeType);
                    // If several free phases exist, the last one in the list overwrites the
                    // earlier ones; the same holds for discount and base phases.
                    this.freeDuration = period.toMillis();
                } else { // 折扣
                    Period period = Period.parse(phase.getBillingPeriod());
                    discountAmount = phase.getPriceAmountMicros();
                    discountFormatPrice = phase.getFormattedPrice();
                    // The store's repeat count for the discount phase; discountDuration is derived
                    // from the billing period alone, with this count kept separately.
                    discountBillingCycleCount = phase.getBillingCycleCount();
                    discountType = period.getType();
                    discountCount = period.getComponent(discountType);
                    discountDuration = period.toMillis();
                }
            } else { // 基础订阅周期
                Period period = Period.parse(phase.getBillingPeriod());
                amount = phase.getPriceAmountMicros();
                formatPrice = phase.getFormattedPrice();
                type = period.getType();
                count = period.getComponent(type);
                subsDuration = period.toMillis();
            }
            // Overwritten by each phase, so the currency code comes from the last phase in the
            // list.
            priceCurrencyCode = phase.getPriceCurrencyCode();
        }
        updatePurchase(purchase);
    }

    public long getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public int getDiscountBillingCycleCount() {
        return discountBillingCycleCount;
    }

    public int getDiscountCount() {
        return discountCount;
    }

    public long getDiscountDuration() {
        return discountDuration;
    }

    public String getDiscountFormatPrice() {
        return discountFormatPrice;
    }

    public PeriodType getDiscountType() {
        return discountType;
    }

    public String getFormatPrice() {
        return formatPrice;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public long getFreeDuration() {
        return freeDuration;
    }

    public PeriodType getFreeType() {
        return freeType;
    }

    /**
     * 下一个周期开始的时间
     * @return 未购买时返回 -1
     */
    public long getNextPeriodTime() {
        // purchaseTime stays 0 until a non-null purchase is applied, so an unpurchased offer
        // yields -1.
        if (this.purchaseTime<=0) {
            return -1;
        }
        // Example: purchaseTime 1,000 and freeDuration 604,800,000 with freeCount above 0 give
        // 604,801,000. The discount and base durations are used only when the groups before them
        // are absent.
        if (hasFree()) {
            return freeDuration+purchaseTime;
        } else if (hasDiscount()) {
            return discountDuration+purchaseTime;
        } else {
            return subsDuration+purchaseTime;
        }
    }

    /**
     * 货币代码
     * @return 货币代码
     */
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * 购买订阅订单时间
     * @return 购买时间
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getSubsDuration() {
        return subsDuration;
    }

    public PeriodType getType() {
        return type;
    }

    public boolean hasDiscount() {
        // discountAmount is set only by a finite-recurring phase with a non-zero price, so this is
        // false when no such phase was seen.
        return discountAmount>0;
    }

    public boolean hasFree() {
        // Relies on the count parsed from the free period, so a free phase whose period yields a
        // count of 0 is reported as absent.
        return freeCount>0;
    }

    public boolean isAutoRenewing() {
        return isAutoRenewing;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + purchaseTime + StringDecoder.decode(new byte[]{}, new byte[]{})
                + subsDuration + StringDecoder.decode(new byte[]{}, new byte[]{})
                + priceCurrencyCode + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + freeType + StringDecoder.decode(new byte[]{}, new byte[]{})
                + freeCount + StringDecoder.decode(new byte[]{}, new byte[]{})
                + freeDuration + StringDecoder.decode(new byte[]{}, new byte[]{})
                + discountFormatPrice + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + discountAmount + StringDecoder.decode(new byte[]{}, new byte[]{})
                + discountBillingCycleCount + StringDecoder.decode(new byte[]{}, new byte[]{})
                + discountType + StringDecoder.decode(new byte[]{}, new byte[]{})
                + discountDuration + StringDecoder.decode(new byte[]{}, new byte[]{})
                + discountCount + StringDecoder.decode(new byte[]{}, new byte[]{})
                + formatPrice + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + amount + StringDecoder.decode(new byte[]{}, new byte[]{})
                + type + StringDecoder.decode(new byte[]{}, new byte[]{})
                + count + StringDecoder.decode(new byte[]{}, new byte[]{})
                + isAutoRenewing + "}";
    }

    /**
     * 更新购买订单
     * @param purchase 购买订单
     */
    public void updatePurchase(Purchase purchase) {
        // A null purchase leaves isAutoRenewing false and purchaseTime 0, or keeps the values from
        // an earlier purchase.
        if (purchase==null) {
            return;
        }
        this.isAutoRenewing = purchase.isAutoRenewing();
        this.purchaseTime = purchase.getPurchaseTime();
    }
}

/*
 * Holds one billing product's catalog data (ids, names, price, type), its verification flags and
 * its subscription timing, all set through setters and read back through getters. The two time
 * queries, isExpired and getSurplusSubscribedTime, compare the device clock with expiryTimeMillis
 * and serverTime. Both treat a device clock earlier than serverTime as not expired. When the
 * expiry is unknown, call setSubsDuration before isExpired, because isExpired derives the expiry
 * from the duration and stores it. Instances are mutable and unsynchronized.
 */
package org.syvato.billing.protocol.product;

import org.syvato.billing.enmus.ProductType;

public class ProductData {
    /**
     * Sentinel with two meanings. Stored in expiryTimeMillis, it marks a product that never
     * expires. Returned from getSurplusSubscribedTime, it means the device clock is behind
     * serverTime.
     */
    public static final int INDEFINITELY = -1;

    private String unitId;
    private String productId;
    /** 策略id */
    private String strategyId;
    /** 策略名称 */
    private String strategyName;
    private String productName;
    private String productDescribe;
    private ProductType productType;
    private String oldProductId = "";
    private double price;
    /** 支付后的到期时间 */
    private long expiryTimeMillis;
    /** 服务器时间 */
    private long serverTime;
    /**
     * A separate flag from isVerified below; each has its own getter and setter, and the code here
     * never links them.
     */
    private boolean isVerify;
    /**
     * Held in milliseconds: setSubsDuration multiplies its argument by 1000, so passing 30 stores
     * 30000.
     */
    private long subsDuration;
    private int skuRedundancy;
    /** 是否已验证 */
    private boolean isVerified;
    /**
     * 验证类型，1:本地验证
     */
    private int verifyType;

    public ProductData(String productId, ProductType productType, int verifyType) {
        this.productId = productId;
        this.productType = productType;
        this.verifyType = verifyType;
    }

    public ProductData() {
    }

    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public String getOldProductId() {
        return oldProductId;
    }

    public double getPrice() {
        return price;
    }

    public String getProductDescribe() {
        return productDescribe;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public ProductType getProductType() {
        return productType;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getSkuRedundancy() {
        return skuRedundancy;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public long getSubsDuration() {
        return subsDuration;
    }

    /**
     * Returns expiry minus now, in milliseconds, and goes negative once expired. Unlike isExpired,
     * it has no special handling for INDEFINITELY or a zero expiry.
     */
    public long getSurplusSubscribedTime() {
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < serverTime) {
            return INDEFINITELY;
        }
        return expiryTimeMillis - currentTimeMillis;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getVerifyType() {
        return verifyType;
    }

    /**
     * 到期时间
     * @param purchaseTime 购买时间
     * @return true 已经过了到期时间
     */
    public boolean isExpired(long purchaseTime) {
        // An expiry of INDEFINITELY never expires. With neither an expiry nor a duration there is
        // nothing to measure from, so the product counts as expired.
        if (expiryTimeMillis == INDEFINITELY) { //无限期
            return false;
        } else if (expiryTimeMillis == 0 && subsDuration == 0) {
            return true;
        }
        // When only the duration is known, the expiry is derived and written back into the field,
        // so later calls ignore their purchaseTime: purchaseTime 1000 with subsDuration 30000
        // stores 31000.
        if (expiryTimeMillis == 0) {
            expiryTimeMillis = purchaseTime + subsDuration;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // While the device clock is earlier than the server time, the product is kept active.
        if (currentTimeMillis < serverTime) {
            return false;
        }
        // The comparison is strictly greater, so at exactly the expiry instant the product still
        // counts as active.
        return currentTimeMillis > expiryTimeMillis;
    }

    public boolean isLocalVerify() {
        return verifyType == 1;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setExpiryTimeMillis(long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public void setOldProductId(String oldProductId) {
        this.oldProductId = oldProductId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSkuRedundancy(int skuRedundancy) {
        this.skuRedundancy = skuRedundancy;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setSubsDuration(long subsDuration) {
        this.subsDuration = subsDuration * 1000;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setVerified(boolean isValidated) {
        this.isVerified = isValidated;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    @Override
    public String toString() {
        // Delegates to Object.toString, so the result shows the class name and hash code, not the
        // field values.
        return super.toString();
    }
}

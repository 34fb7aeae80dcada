/*
 * Wraps one billable product by combining server-side product data with Play Billing product
 * details and, once known, the purchase. The two-argument constructor copies id, type,
 * verification flag and subscription duration from the server data. It then calls
 * setProductDetails, which builds a ProductDetail from the store details; setPurchase later pushes
 * the purchase into that ProductDetail. Call setProductDetails before setPurchase:
 * setProductDetails always builds the ProductDetail with no purchase, so a purchase set earlier is
 * not carried over.
 */
package org.syvato.billing.model;

import com.android.billingclient.api.ProductDetails;

import com.android.billingclient.api.Purchase;

import app.billing2.StringDecoder;

import org.syvato.billing.enmus.ProductType;
import org.syvato.billing.protocol.product.ProductData;

public class Product {

    /**
     * 商品种类
     */
    private ProductType productType;
    /**
     * 商品Id
     */
    private String productId;
    /**
     * 本地校验
     */
    private int verifyType;

    /**
     * 订阅商品时间
     */
    private long subsDuration;

    /**
     * 原始商品详情
     */
    private ProductDetails productDetails;

    /**
     * 商品详情
     */
    private ProductDetail productDetail;

    /**
     * 服务器商品数据
     */
    private ProductData productData;

    /**
     * 购买信息
     */
    private Purchase purchase;

    public ProductData getProductData() {
        return productData;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public String getProductId() {
        return productId;
    }

    public ProductType getProductType() {
        return productType;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public long getSubsDuration() {
        return subsDuration;
    }

    /**
     * True only when verifyType is exactly 1; every other value, including the 0 left by the
     * no-argument constructor, gives false.
     */
    public boolean isLocalVerify() {
        return verifyType == 1;
    }

    public Product() {
    }

    /**
     * Both arguments must be non-null: fields are read from productData directly, and
     * ProductDetail reads productDetails while it is being built.
     */
    public Product(ProductData productData, ProductDetails productDetails) {
        this.productData = productData;
        this.productId = productData.getProductId();
        this.productType = productData.getProductType();
        this.verifyType = productData.getVerifyType();
        this.subsDuration = productData.getSubsDuration();

        setProductDetails(productDetails);
    }

    /**
     * Replaces the parsed ProductDetail on each call, dropping any purchase time its children
     * held.
     */
    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
        productDetail = new ProductDetail(productDetails);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
        // Null only when the no-argument constructor was used and setProductDetails was never
        // called; the purchase is then stored here but reaches no child.
        if (productDetail!=null) {
            productDetail.updatePurchase(purchase);
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + productId + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + productType + StringDecoder.decode(new byte[]{}, new byte[]{})
                + verifyType + StringDecoder.decode(new byte[]{}, new byte[]{})
                + subsDuration + StringDecoder.decode(new byte[]{}, new byte[]{})
                + productDetail + StringDecoder.decode(new byte[]{}, new byte[]{})
                + productData + "}";
    }
}

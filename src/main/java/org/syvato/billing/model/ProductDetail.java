/*
 * Flattens a Play Billing ProductDetails into plain fields and, depending on its product type,
 * into either one ProductInAppDetail or one ProductSubsDetail per subscription offer. Both
 * constructors run handleProduct once; it reads the store object and compares its type string with
 * two decoded constants to pick the branch. updatePurchase later forwards a purchase to whichever
 * child objects exist. Purchase time and renewal state therefore live on the children, not here.
 */
package org.syvato.billing.model;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.billing2.StringDecoder;

public class ProductDetail {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 商品Id
     */
    private String productId;

    /**
     * 商品类型
     */
    private String productType;

    /**
     * 商品标题
     */
    private String title;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品描述
     */
    private String description;

    /**
     * 套餐策略和详情
     */
    private final List<ProductSubsDetail> subsDetails = new ArrayList<>();

    private ProductInAppDetail inAppDetail;

    public ProductDetail(ProductDetails productDetails) {
        // Builds the children with no purchase, so their purchase times stay 0 until
        // updatePurchase is called.
        handleProduct(productDetails, null);
    }

    /**
     * 处理商品的订阅策略
     * @param productDetails 商品详情
     */
    private void handleProduct(@NonNull ProductDetails productDetails, Purchase purchase) {
        productId = productDetails.getProductId();
        productType = productDetails.getProductType();
        title = productDetails.getTitle();
        name = productDetails.getName();
        description = productDetails.getDescription();
        // A type matching neither constant leaves inAppDetail null and subsDetails empty, so
        // isInAppProduct and isSubsProduct both return false.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(productType)) {
            // A subscription with a null or empty offer list adds nothing, which makes
            // isSubsProduct report false for it.
            if (productDetails.getSubscriptionOfferDetails()!=null&&!productDetails.getSubscriptionOfferDetails().isEmpty()) {
                for (ProductDetails.SubscriptionOfferDetails purchaseOfferDetail : productDetails.getSubscriptionOfferDetails()) {
                    ProductSubsDetail subsDetail = new ProductSubsDetail(purchaseOfferDetail,purchase);
                    // subsDetails is only ever appended to, and handleProduct runs once per
                    // instance, so the list holds one entry per offer in store order.
                    this.subsDetails.add(subsDetail);
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                .equals(productType)) {
            inAppDetail = new ProductInAppDetail(productDetails.getOneTimePurchaseOfferDetails(), purchase);
        }
    }

    /**
     * 商品说明
     * @return 字符串
     */
    public String getDescription() {
        return description;
    }

    public ProductInAppDetail getInAppDetail() {
        return inAppDetail;
    }

    /**
     * 商品名称
     * @return 字符串
     */
    public String getName() {
        return name;
    }

    /**
     * 商品ID
     * @return 字符串
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 商品类型
     * @return 字符串
     */
    public String getProductType() {
        return productType;
    }

    /**
     * 订阅商品列表
     * @return 订阅商品集合
     */
    public List<ProductSubsDetail> getSubsDetails() {
        // Returns the live list, not a copy, so changes made by a caller alter this object.
        return subsDetails;
    }

    /**
     * 商品标题
     * @return 字符串
     */
    public String getTitle() {
        return title;
    }

    /**
     * 是否是单购商品
     * @return true 单购商品
     */
    public boolean isInAppProduct() {
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(productType)) {
            return false;
        }
        // Requires both the matching type and a built in-app child.
        return inAppDetail!=null;
    }

    /**
     * 是否是订阅商品
     * @return true 订阅商品
     */
    public boolean isSubsProduct() {
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(productType)) {
            return false;
        }
        return !subsDetails.isEmpty();
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + productId + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + title + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + name + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + description + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + productType + "'" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + inAppDetail + StringDecoder.decode(new byte[]{}, new byte[]{})
                + subsDetails + "}";
    }

    /**
     * 更新商品的购买信息
     *
     * @param purchase 购买订单
     */
    public void updatePurchase(Purchase purchase) {
        // purchase must be non-null with at least one product id. Only the first id is compared,
        // so a purchase whose first product is a different id leaves this object unchanged.
        if (productId!=null&&productId.equals(purchase.getProducts().get(0))) {
            if (inAppDetail!=null) {
                inAppDetail.updatePurchase(purchase);
            }
            if (!subsDetails.isEmpty()) {
                for (ProductSubsDetail subsDetail : subsDetails) {
                    // Every offer receives the same purchase, so all entries report the same
                    // purchase time and renewal flag, whichever offer was actually bought.
                    subsDetail.updatePurchase(purchase);
                }
            }
        }
    }

    /**
     * Same as the one-argument constructor but seeds the children with purchase; a null purchase
     * leaves them unpurchased.
     */
    public ProductDetail(ProductDetails productDetails, Purchase purchase) {
        handleProduct(productDetails,purchase);
    }
}

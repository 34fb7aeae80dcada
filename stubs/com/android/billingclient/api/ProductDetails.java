// Stand-in for Play Billing's ProductDetails (see BillingClient): the details of a product the stand-in client was
// asked for. It knows only the id and type it was given: the product's name is its id, a subscription has one
// offer with no pricing phases, an in-app product a one-time offer with no price (Play's store prices are not here).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return productId;
    }

    public String getName() {
        return productId;
    }

    public String getDescription() {
        return "";
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return null;
        }
        return Collections.singletonList(new SubscriptionOfferDetails(productId));
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            return null;
        }
        return new OneTimePurchaseOfferDetails();
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String productId) {
            this.offerToken = productId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public static class PricingPhases {
        PricingPhases() {
        }

        public List<PricingPhase> getPricingPhaseList() {
            return new ArrayList<>();
        }
    }

    public static final class PricingPhase {
        private PricingPhase() {
        }

        public int getBillingCycleCount() {
            return 0;
        }

        public int getRecurrenceMode() {
            return 0;
        }

        public long getPriceAmountMicros() {
            return 0;
        }

        public String getBillingPeriod() {
            return "";
        }

        public String getFormattedPrice() {
            return "";
        }

        public String getPriceCurrencyCode() {
            return "";
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        OneTimePurchaseOfferDetails() {
        }

        public long getPriceAmountMicros() {
            return 0;
        }

        public String getFormattedPrice() {
            return "";
        }

        public String getPriceCurrencyCode() {
            return "";
        }
    }
}

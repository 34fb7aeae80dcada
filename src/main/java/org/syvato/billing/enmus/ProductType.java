package org.syvato.billing.enmus;

/**
 * Kind of a product as the billing server sends it (its int value).
 */
public enum ProductType {
    Consumable(1),
    Subscription(2),
    ContinuousSubscription(3);

    private final int value;

    ProductType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ProductType valueOf(int value) {
        for (ProductType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}

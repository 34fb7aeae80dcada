package events;

/**
 * A stored order line: the purchase it belongs to, its price and its price text.
 */
public class ProductItem {
    private String productId;
    private double price;
    private String details;

    public ProductItem() {
    }

    public ProductItem(String productId, double price, String details) {
        this.productId = productId;
        this.price = price;
        this.details = details;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}

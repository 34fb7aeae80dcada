package events;

/**
 * Analytics record of a product-details query: the ids asked for and its outcome.
 */
public class ActionEvent {
    public final long startMillis = System.currentTimeMillis();
    public String id;
    public String status;
    public String productIds;
    public String message;
    public boolean success;
    public String actionName;
    public boolean succeeded;
    public boolean foreground;
    public String screen;
    public String target;
    public String source;
    public String category;
    public String label;
    public long elapsedMillis;

    public void addProductId(String productId) {
        productIds = productIds == null || productIds.isEmpty() ? productId : productIds + "," + productId;
    }

    public long getDurationMillis() {
        return System.currentTimeMillis() - startMillis;
    }
}

package events;

/**
 * Analytics record of a product-list request to the billing server: the reward/strategy asked for and its outcome.
 */
public class LoginEvent2 {
    public final long startMillis = System.currentTimeMillis();
    public String status;
    public String productIds;
    public String message;
    public String rewardId;
    public String errorCode;
    public String method;
    public boolean success;
    public String provider;
    public String userId;

    public long getDurationMillis() {
        return System.currentTimeMillis() - startMillis;
    }
}

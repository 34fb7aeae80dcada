package subscription;

/**
 * The period of a subscription, from its duration in milliseconds.
 */
public enum SubscriptionDuration {
    NONE("none", 0),
    DAY("day", 1),
    WEEK("week", 7),
    MONTH("month", 28),
    QUARTER("quarter", 84),
    HALF_YEAR("half_year", 168),
    YEAR("year", 365);

    private final String type;
    private final int minDays;

    SubscriptionDuration(String type, int minDays) {
        this.type = type;
        this.minDays = minDays;
    }

    public String getType() {
        return type;
    }

    /** The longest period whose length the duration reaches. */
    public static SubscriptionDuration valueOf(long durationMillis) {
        long days = durationMillis / (24L * 60 * 60 * 1000);
        SubscriptionDuration result = NONE;
        for (SubscriptionDuration duration : values()) {
            if (duration != NONE && days >= duration.minDays) {
                result = duration;
            }
        }
        return result;
    }
}

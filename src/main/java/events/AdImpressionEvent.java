package events;

/**
 * Analytics record of a shown billing page: the session, its start time and the status it ended with.
 */
public class AdImpressionEvent {
    public final String sessionId;
    public String startTime;
    public String code;
    public String adUnit;
    public String adNetwork;
    public String placement;

    public AdImpressionEvent(String sessionId) {
        this.sessionId = sessionId;
        this.placement = sessionId;
    }

    public long getTimestamp() {
        try {
            return Long.parseLong(startTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package app.analytics3;

/** One event of an EventBatch. */
public class EventRecord {
    public int eventId;
    public long timestamp;
    public int eventType;
    public String eventName;
    public int sequence;
    public String category;
    public String label;
    public String extraData;
}

package events;

/**
 * Analytics record of a purchase restore and its outcome.
 */
public class ConfigEvent {
    public String status;
    public String message;
    public boolean enabled;
    public String configName;
    public String configValue;
    public String source;
    public boolean fromCache;
    public long fetchedAtMillis = System.currentTimeMillis();

    public long getVersion() {
        return fetchedAtMillis;
    }
}

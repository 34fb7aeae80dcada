package app.analytics3;

import analytics.EventLoggerFactory;

/**
 * The analytics client ActivityTracker reports through: the SDK's default (empty) tag, with
 * createDuration for an event that carries a duration.
 */
public class AnalyticsHolder extends EventLoggerFactory {
    public static final AnalyticsHolder client = new AnalyticsHolder("");

    public AnalyticsHolder(String tag) {
        super(tag);
    }

    public static AnalyticsHolder getAnalyticsClient() {
        return client;
    }

    public DurationEvent createDuration() {
        return new DurationEvent(tag);
    }
}

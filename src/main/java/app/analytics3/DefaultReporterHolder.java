package app.analytics3;

import analytics.EventLoggerFactory;
import app.logging.LoggerCache;

/**
 * The SDK's default reporter: the logger with the empty tag (the one PersistentEventCounter also
 * logs through).
 */
public abstract class DefaultReporterHolder {
    public static EventLoggerFactory getInstance() {
        return LoggerCache.getLogger("");
    }
}

/*
 * Keeps one EventLoggerFactory per tag in a shared concurrent map and creates it on the first
 * request.
 */
package app.logging;

import analytics.EventLoggerFactory;

import java.util.concurrent.ConcurrentHashMap;

public abstract class LoggerCache {

    public static final ConcurrentHashMap<String, EventLoggerFactory> loggers = new ConcurrentHashMap<>();

    public static EventLoggerFactory getLogger(String tag) {
        EventLoggerFactory logger = loggers.get(tag);
        if (logger == null) {
            logger = EventLoggerFactory.create(tag);
            // Two threads may both create a logger; putIfAbsent keeps whichever was stored first
            // and the other is dropped, so every caller gets the same instance for a tag.
            EventLoggerFactory existing = loggers.putIfAbsent(tag, logger);
            if (existing != null) {
                logger = existing;
            }
        }
        return logger;
    }
}

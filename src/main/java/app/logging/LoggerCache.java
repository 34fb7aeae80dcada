package app.logging;

import app.log.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public abstract class LoggerCache {

    public static final ConcurrentHashMap<String, Logger2> loggers = new ConcurrentHashMap<>();

    /**
     * One Logger2 per tag: it is created on first request and then returned from the map.
     */
    public static Logger2 getLogger(String tag) {
        Logger2 logger = loggers.get(tag);
        if (logger == null) {
            logger = Logger2.create(tag);
            loggers.put(tag, logger);
        }
        return logger;
    }
}

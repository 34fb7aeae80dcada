/*
 * Keeps start timestamps keyed by string and purges stale ones at most once every 2 hours on a
 * background thread. All map access in these files, including the purge, locks
 * TimestampCache.class.
 */
package app.analytics3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class TimestampCache {
    public static final HashMap timestamps = new HashMap(20);
    public static long lastCleanupTime = System.currentTimeMillis();

    public static synchronized void cleanupExpired() {
        // Within 2 hours of the last purge, or of class load, the call returns at once.
        if (System.currentTimeMillis() - lastCleanupTime <= TimeUnit.HOURS.toMillis(2L)) return;

        ads.util.ThreadPools.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                synchronized (TimestampCache.class) {
                    Iterator iter = timestamps.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        long timestamp = ((Long) entry.getValue()).longValue();
                        // Drops entries in the future and those over 6 hours old: at now, one from
                        // 7 hours ago goes and one from 5 hours ago stays.
                        if (timestamp > now) {
                            iter.remove();
                        } else if (now - timestamp > TimeUnit.HOURS.toMillis(6L)) {
                            iter.remove();
                        }
                    }
                }
            }
        });

        // Set when the purge is queued, not when it finishes.
        lastCleanupTime = System.currentTimeMillis();
    }
}

/*
 * Lazily created process-wide holder of two mutable maps and a static key. Every getInstance call
 * also runs MediationUtils.refreshIfDue before it returns the single instance.
 */
package org.syvato.api;

import java.util.HashMap;
import java.util.Map;

public class AdCacheStore extends AdGate {
    public static volatile AdCacheStore instance;
    public static String cacheKey;
    public final Map adCache = new HashMap();
    public final Map lastLoadTime = new HashMap();

    public static AdCacheStore getInstance() {
        if (instance == null) {
            synchronized (AdCacheStore.class) {
                if (instance == null) {
                    instance = new AdCacheStore();
                }
            }
        }
        MediationUtils.refreshIfDue();
        return instance;
    }
}

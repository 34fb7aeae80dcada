/*
 * Keeps a shared first-in-first-out queue of cached ads for each placement id, hands out the
 * oldest one that has not expired, and throws away expired ones on the way. Callers use the single
 * instance from getInstance, add ads with addCachedAd and take them with getCachedAd. Both methods
 * hold the same lock object, so creating, appending to and removing from a placement's ArrayList
 * do not interleave.
 */
package app.cache2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCacheManager {
    public static AdCacheManager instance;
    public final Object lock = new Object();
    public final ConcurrentHashMap<String, List<CachedAd>> cacheMap = new ConcurrentHashMap<>();

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    public void addCachedAd(String placementId, CachedAd ad) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (ad == null) {
            return;
        }
        synchronized (this.lock) {
            // A missing or null list is swapped for a new empty one, so the append below always
            // has a list.
            if (!cacheMap.containsKey(placementId) || this.cacheMap.get(placementId) == null) {
                this.cacheMap.put(placementId, new ArrayList());
            }

            this.cacheMap.get(placementId).add(ad);
        }
    }

    public CachedAd getCachedAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        synchronized (this.lock) {
            if (!this.cacheMap.containsKey(placementId) || this.cacheMap.get(placementId) == null) {
                return null;
            }
            return pollValidAd(placementId);
        }
    }

    /**
     * This method has no locking of its own; getCachedAd calls it while holding lock. It removes
     * from the head and recurses past each expired ad, so [expired, expired, valid] returns the
     * third ad and leaves the list empty, while [expired] returns null.
     */
    public final CachedAd pollValidAd(String placementId) {
        if ((this.cacheMap.get(placementId)).isEmpty()) {
            return null;
        }
        CachedAd bufferedAd = (this.cacheMap.get(placementId)).remove(0);
        if (bufferedAd.isValid()) {
            return bufferedAd;
        }
        return pollValidAd(placementId);
    }
}

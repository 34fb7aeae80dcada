/*
 * Keeps loaded ads and their interaction listeners in memory, keyed by request id, so the code
 * that loads an ad and the code that later shows it can hand them over. Entries go in through
 * addCache and addEvent. getCache and getEvent take an entry out, while getCacheT only looks.
 * Blank request ids are ignored on every path. The maps are concurrent, and compound steps also
 * lock on the singleton.
 */
package org.syvato.mediation.mediation.basic.common;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.api.BaseAdapter;

public final class AdCacheManager {
    private static final String TAG = "Luna.AdCacheManager";
    private static AdCacheManager mInstance;
    private final ConcurrentHashMap<String, AdWrapper> mCacheMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BaseAd.AdInteractionListener> mEventMap =
            new ConcurrentHashMap<>();

    private AdCacheManager() {
        // singleton
    }

    /**
     * The synchronized method makes lazy creation safe without a volatile field.
     */
    public static synchronized AdCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdCacheManager();
        }

        return mInstance;
    }

    /**
     * Drops the call when the id is blank or both parts are null. An existing wrapper is removed
     * and then re-put with the new non-null parts merged in. For example, a call with only an
     * adapter followed by one with only a BaseAd leaves a single wrapper holding both.
     */
    public void addCache(String requestId, BaseAdapter adapter, BaseAd baseAd) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (adapter == null && baseAd == null) {
            return;
        }
        AdWrapper wrapper = mCacheMap.get(requestId);
        if (wrapper != null) {
            removeCache(requestId);
        }
        synchronized (this) {
            if(wrapper == null) {
                wrapper = new AdWrapper();
            }
            if (adapter != null) {
                wrapper.setBaseAdAdapter(adapter);
            }
            if (baseAd != null) {
                wrapper.setBaseAd(baseAd);
            }
            mCacheMap.put(requestId, wrapper);
        }
    }

    /**
     * A second listener for the same request id replaces the first.
     */
    public void addEvent(String requestId, BaseAd.AdInteractionListener baseAd) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (baseAd == null) {
            return;
        }
        BaseAd.AdInteractionListener exist = mEventMap.get(requestId);
        if (exist != null) {
            removeEvent(requestId);
        }
        synchronized (this) {
            mEventMap.put(requestId, baseAd);
        }
    }

    /**
     * One-shot: the entry is removed as it is returned, so a second call for the same id gets
     * null.
     */
    public AdWrapper getCache(String requestId) {
        synchronized (this) {
            if (TextUtils.isEmpty(requestId)) {
                return null;
            }
            return mCacheMap.remove(requestId);
        }
    }

    /**
     * Peek variant that leaves the entry in place for a later getCache.
     */
    public AdWrapper getCacheT(String requestId) {
        synchronized (this) {
            if (TextUtils.isEmpty(requestId)) {
                return null;
            }
            return mCacheMap.get(requestId);
        }
    }

    /**
     * Like getCache, this removes the listener, so it can be fetched once per request id.
     */
    public BaseAd.AdInteractionListener getEvent(String requestId) {
        synchronized (this) {
            if (TextUtils.isEmpty(requestId)) {
                return null;
            }
            return mEventMap.remove(requestId);
        }
    }

    public void removeCache(String requestId) {
        synchronized (this) {
            if (!TextUtils.isEmpty(requestId)) {
                mCacheMap.remove(requestId);
            }
        }
    }

    public void removeEvent(String requestId) {
        synchronized (this) {
            if (!TextUtils.isEmpty(requestId)) {
                mEventMap.remove(requestId);
            }
        }
    }
}

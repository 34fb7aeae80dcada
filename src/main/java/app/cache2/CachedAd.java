/*
 * Wraps a loaded ad and its adapter with a creation timestamp and a lifetime, so that caches can
 * tell stale ads apart by their age.
 */
package app.cache2;

import java.io.Serializable;

import org.syvato.mediation.common.baseApi.source.BaseAd;
import org.syvato.mediation.common.baseApi.source.BaseAdapter;

public final class CachedAd implements Serializable {
    private volatile BaseAd mBaseAd;
    private volatile BaseAdapter mBaseAdapter;
    private final String mNetworkPlacementId;
    /**
     * Default lifetime in milliseconds, compared with the ad's wall-clock age in isValid.
     */
    private long expireTime = 3000000;
    private final long createTime;

    public CachedAd(String networkPlacementId) {
        this.mNetworkPlacementId = networkPlacementId;
        this.createTime = System.currentTimeMillis();
    }

    public BaseAd getBaseAd() {
        return this.mBaseAd;
    }

    public BaseAdapter getBaseAdAdapter() {
        return this.mBaseAdapter;
    }

    public boolean isValid() {
        // Age is measured with currentTimeMillis; with the default 3000000 an ad is valid while
        // its age is below 3000000 ms and becomes invalid when it reaches that value.
        return System.currentTimeMillis() - this.createTime < this.expireTime;
    }

    public void setBaseAd(BaseAd baseAd) {
        this.mBaseAd = baseAd;
    }

    public void setBaseAdAdapter(BaseAdapter baseAdAdapter) {
        this.mBaseAdapter = baseAdAdapter;
    }

    public void setExpireTime(long expireTime) {
        // Zero keeps the current lifetime; a negative value is accepted and makes the ad invalid
        // at once.
        if (expireTime != 0) {
            this.expireTime = expireTime;
        }
    }
}

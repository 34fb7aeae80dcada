/*
 * Contract for ads held in the app-level cache, covering expiry, availability, statistics and
 * show-failure reporting.
 */
package ad.preload;

import org.syvato.mediation.mediation.basic.log.AdEventInfo;

/**
 * APP层面缓存广告
 */
public interface CachedAd {

    void setShowUnitId(String unitId);
    void markShowFailed(String errorInfo);

    // 判断缓存里的广告是否已过期
    boolean isExpired();

    AdEventInfo getStatistics();

    // 缓存广告是否可用
    boolean isAvailable();
}

/*
 * Base for per-format ad loaders. startLoadAd records the request id, clears any held ad and asks
 * the subclass's mediation manager to load for this unit. The manager stores a successful result
 * in AdCacheManager under the same request id, and fillAd later claims it. isAdReady and
 * getTrackInfo then work on the claimed wrapper.
 */
package org.syvato.mediation.mediation.basic.common;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;

public abstract class AdLoader2<T extends AdRequest2> {
    protected String mUnitId;
    protected String mShowUnitId;
    protected AdWrapper cacheAdInfo;
    /**
     * Exposed through getLoadLock for callers that need to serialise around this loader; nothing
     * in this class locks on it.
     */
    private final Object mLoadLock;
    private String requestId;

    public AdLoader2(String unitId) {
        this.mUnitId = unitId;
        this.mLoadLock = new Object();
    }

    private void loadMediationAd(T adParams) {
        CommonMediationManager mediationManager = createMediationManager(adParams);
        mediationManager.startToRequestMediationAd(mUnitId, adParams);
    }

    public abstract CommonMediationManager createMediationManager(T adParams);

    @Deprecated
    public abstract void onInternalError(T adRequest2, String unitId, String placementId, AdError2 adError2);

    @Deprecated
    public abstract void onInternalSuccess(T adRequest2, String unitId, String placementId);

    /**
     * @return 缓存中的广告对象，没有时为null
     */
    public AdWrapper fillAd() {
        // Claims the cached wrapper only once, since AdCacheManager.getCache removes it. Later
        // calls return the held copy until startLoadAd clears it. Before a load succeeds it
        // returns null.
        if (cacheAdInfo == null) {
            cacheAdInfo = AdCacheManager.getInstance().getCache(requestId);
        }
        return cacheAdInfo;
    }

    public Object getLoadLock() {
        return mLoadLock;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Reads the tracker from the wrapper's adapter, so it is meaningful only after fillAd has
     * returned a wrapper.
     */
    public AdEventInfo getTrackInfo() {
        if (cacheAdInfo != null) {
            return cacheAdInfo.getBaseAdAdapter().getTrackerInfo();
        }

        return null;
    }

    /**
     * Needs a claimed wrapper with an adapter that itself reports ready; before fillAd succeeds
     * this is false.
     */
    public boolean isAdReady() {
        return cacheAdInfo != null && cacheAdInfo.getBaseAdAdapter() != null && cacheAdInfo.getBaseAdAdapter().isAdReady();
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setShowUnitId(String unitId) {
        this.mShowUnitId = unitId;
    }

    /**
     * The request id must be set before loading, because fillAd later looks up the cache by it.
     * Clearing the held ad stops a previous request's wrapper from being returned.
     */
    public void startLoadAd(T adParams) {
        requestId = adParams.requestId;
        cacheAdInfo = null;
        loadMediationAd(adParams);
    }

}

/*
 * Base class for network adapters that keeps one AdRecord per adapter and fills it as the
 * mediation flow supplies data: waterfall orders through setAdOrder, bidding results through
 * setBiddingResult, strategy, request id, cache type and timings. internalLoad is the load entry
 * point; it stores the extras, picks the ad type, stores the listener, stamps the request start
 * time and only then calls the subclass's loadNetworkAd. Subclasses provide network identity, ad
 * type, readiness and loading.
 */
package org.syvato.mediation.common.baseApi.source;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

import org.syvato.mediation.common.server.AlnoLix;

import app.ad2.AdCandidate;
import app.ad2.AdItem;
import app.cache2.AdLoadCallback;
import app.ads3.AdRecord;

public abstract class BaseAdapter implements Serializable {

    protected AdLoadCallback mLoadListener;
    protected volatile String mPlacementId;
    protected Map<String, Object> serverExtras;
    /**
     * One record per adapter instance, shared by reference through getTrackerInfo so subclasses
     * and reporters write into the same object.
     */
    private final AdRecord trackerInfo = new AdRecord();

    public AdItem bidPayload;

    public BaseAdapter() {
        // Version and source name are read once here from the subclass overrides; later changes in
        // what getNetworkName returns do not update the record.
        trackerInfo.setAdapterVersion(getAdapterVersion());
        trackerInfo.setSourceName(getNetworkName());
    }

    public final void clearLoadListener() {
        mLoadListener = null;
    }

    /**
     * Defaults to the placement set by setPlacementId; subclasses may override it with the
     * network's own placement.
     */
    public String getNetworkPlacementId() {
        return mPlacementId;
    }

    public AdRecord getTrackerInfo() {
        return trackerInfo;
    }

    public final void internalLoad(Map<String, Object> serverExtras, AdLoadCallback listener) {
        this.serverExtras = serverExtras;
        // Only the exact string "300x250" under "SIZE" switches the type to the 300x250 banner;
        // any other size, a missing key or null extras use getAdType.
        if (serverExtras != null && serverExtras.containsKey("SIZE") && "300x250".equals(serverExtras.get("SIZE"))) {
            trackerInfo.setAdType(AdRecord.AdType.AD_TYPE_BANNER250.value);
        } else {
            trackerInfo.setAdType(getAdType());
        }
        // Listener and start time are set before loadNetworkAd so errors raised synchronously
        // during loading reach the listener and measure from this point.
        mLoadListener = listener;
        trackerInfo.setRequestStartTime(System.currentTimeMillis());
        loadNetworkAd(serverExtras);
    }

    /**
     * release loader's resource.
     */
    public void releaseLoadResource() {
        clearLoadListener();
    }

    public void setAdOrder(AdCandidate order) {
        if (order == null) {
            return;
        }
        trackerInfo.setPriority(order.getPriority());
        trackerInfo.setWaterfallId(order.getId());
        trackerInfo.setRealPrice(order.getEcpm());
        // TextUtils.isEmpty treats null as empty, so a null or "" order source id falls back to
        // getNetworkId.
        trackerInfo.setSourceId(TextUtils.isEmpty(order.getSourceId()) ? getNetworkId() : order.getSourceId());
        trackerInfo.setCurrency(order.getCur());
        // Read through getNetworkPlacementId, so setPlacementId must run before this for the
        // placement to be recorded.
        trackerInfo.setPlacementId(getNetworkPlacementId());
        trackerInfo.setRequestType(order.getAdRequestType());
    }

    public void setAdSuccessType(int adSuccessType) {
        trackerInfo.setAdSuccessType(adSuccessType);
    }

    /**
     * Unlike setAdOrder this has no null guard, so payload must be non-null; the request type is
     * always marked as bidding.
     */
    public void setBiddingResult(AdItem payload) {
        trackerInfo.setWaterfallId(payload.getAdNetwork());
        trackerInfo.setRealPrice(payload.getBidPrice());
        trackerInfo.setCurrency(payload.getAdMessage());
        trackerInfo.setPlacementId(getNetworkPlacementId());
        trackerInfo.setSourceId(TextUtils.isEmpty(payload.getAdToken()) ? getNetworkId() : payload.getAdToken());
        trackerInfo.setRequestType(AdRecord.AdRequestType.AD_REQUEST_TYPE_BIDDING.value);
    }

    public void setFrom_cache(String cacheType) {
        // Choosing a cached ad also stamps the show start time.
        trackerInfo.setShowStartTime(System.currentTimeMillis());
        trackerInfo.setCacheType(cacheType);
    }

    public void setPlacementId(String unitId) {
        mPlacementId = unitId;
    }

    public void setRequestId(String id) {
        trackerInfo.setSessionId(id);
    }

    public void setResultCode(String errorCode) {
        trackerInfo.setResultCode(errorCode);
    }

    public void setStrategy(AlnoLix order) {
        if (order == null) {
            return;
        }
        trackerInfo.setAdposId(order.getAdPositionId());
        trackerInfo.setExperimentId(order.getExperimentId());
        trackerInfo.setTestId(order.getAdTestId());
        trackerInfo.setCampaignId(order.getAdGroupId());
        // Campaign id and strategy id both take the ad group id.
        trackerInfo.setStrategyId(order.getAdGroupId());
        trackerInfo.setStrategyVc(order.getAdGroupVersionCode());
    }

    public void setUnitLoadTime(long time) {
        trackerInfo.setStartTime(time);
    }

    public boolean setUserDataConsent(Context context, boolean canCollectPersonalInformation) {
        // Default reports that consent was not applied; networks that support it override this.
        return false;
    }

    public abstract void destroy();

    public abstract String getAdType();

    public abstract String getAdapterTag();

    public abstract String getAdapterVersion();

    public abstract String getNetworkId();

    public abstract String getNetworkName();

    public abstract String getNetworkTag();

    public abstract boolean isAdReady();

    public abstract void loadNetworkAd(Map<String, Object> serverExtras);


}

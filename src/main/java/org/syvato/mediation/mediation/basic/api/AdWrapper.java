/*
 * Pairs mediation and network placement IDs with the ad or adapter they came from. The factories
 * copy both IDs out of the AdEventInfo tracker and then attach the source object. A null argument
 * at any level still yields a new wrapper rather than null, with the missing fields left null.
 */
package org.syvato.mediation.mediation.basic.api;

import org.syvato.mediation.mediation.basic.log.AdEventInfo;

/**
 * The class AdWrapper
 */
public final class AdWrapper {
    private BaseAd mBaseAd;
    private BaseAdapter mBaseAdapter;
    private String mMediationPlacementId;
    private String mNetworkPlacementId;

    public static AdWrapper fromAdapter(BaseAdapter baseAdapter) {
        if (baseAdapter != null) {
            // The IDs are copied when the wrapper is created, so later changes to the adapter's
            // tracker do not reach this wrapper; the setters update it.
            AdWrapper fromTrackerInfo = fromTrackerInfo(baseAdapter.getTrackerInfo());
            fromTrackerInfo.mBaseAdapter = baseAdapter;
            return fromTrackerInfo;
        }
        return new AdWrapper();
    }

    public static AdWrapper fromBaseAd(BaseAd baseAd) {
        if (baseAd != null) {
            AdWrapper fromTrackerInfo = fromTrackerInfo(baseAd.getTrackerInfo());
            fromTrackerInfo.mBaseAd = baseAd;
            return fromTrackerInfo;
        }
        return new AdWrapper();
    }

    public static AdWrapper fromTrackerInfo(AdEventInfo trackerInfo) {
        // A null tracker still gives a fresh wrapper, so fromAdapter and fromBaseAd attach their
        // object with both IDs left null.
        if (trackerInfo != null) {
            AdWrapper adWrapper = new AdWrapper();
            adWrapper.mMediationPlacementId = trackerInfo.getMediationPlacementId();
            adWrapper.mNetworkPlacementId = trackerInfo.getNetworkPlacementId();
            return adWrapper;
        }
        return new AdWrapper();
    }

    public BaseAd getBaseAd() {
        return this.mBaseAd;
    }

    public BaseAdapter getBaseAdAdapter() {
        return this.mBaseAdapter;
    }

    public String getMediationPlacementId() {
        return this.mMediationPlacementId;
    }

    public String getNetworkPlacementId() {
        return this.mNetworkPlacementId;
    }

    public void setBaseAd(BaseAd baseAd) {
        this.mBaseAd = baseAd;
    }

    public void setBaseAdAdapter(BaseAdapter baseAdapter) {
        this.mBaseAdapter = baseAdapter;
    }

    public void setMediationPlacementId(String str) {
        this.mMediationPlacementId = str;
    }

    public void setNetworkPlacementId(String str) {
        this.mNetworkPlacementId = str;
    }
}

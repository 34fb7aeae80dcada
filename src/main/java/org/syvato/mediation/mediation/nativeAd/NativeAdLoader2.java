/*
 * Loads native ads for one unit id through the shared AdLoader2 flow and reports results to a
 * BusinessNativeAdListener kept on the request. The listener is attached to the request before
 * startLoadAd(adRequest) runs. createMediationManager copies it into a new NativeMediationManager,
 * and onInternalSuccess and onInternalError call it directly. The inherited cacheAdInfo holds the
 * loaded wrapper: showNativeAd returns it, and the two record methods use its tracker info to log
 * impression failures and disables.
 */
package org.syvato.mediation.mediation.nativeAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.common.AdLoader2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

public final class NativeAdLoader2 extends AdLoader2<NativeAdRequest> {

    public NativeAdLoader2(String unitId) {
        super(unitId);
    }


    public void startLoadAd(BusinessNativeAdListener adLoadListener) {
        startLoadAd(new NativeAdRequest(), adLoadListener);
    }

    public void startLoadAd(NativeAdRequest adRequest, BusinessNativeAdListener businessListener) {
        // createMediationManager and both internal callbacks read the listener from this request,
        // not from the loader, so it has to be stored here before the load starts.
        adRequest.businessListener = businessListener;
        startLoadAd(adRequest);
    }

    @Override
    public CommonMediationManager createMediationManager(NativeAdRequest adRequest) {
        // A fresh manager is built for each request and handed that request's listener, so results
        // from different requests go to their own listeners.
        NativeMediationManager nativeMediationManager = new NativeMediationManager();
        nativeMediationManager.setBusinessNativeListener(adRequest.businessListener);
        return nativeMediationManager;
    }

    @Override
    public void onInternalError(NativeAdRequest adRequest, String noFillId, String errInfo, AdError2 error) {
        // With no listener, the failure is dropped without any report.
        if (adRequest.businessListener != null){
            adRequest.businessListener.onNativeAdLoadFail(error);
        }
    }

    @Override
    public void onInternalSuccess(NativeAdRequest adRequest, String noFillId, String errInfo) {
        if (adRequest.businessListener != null){
            adRequest.businessListener.onNativeAdLoaded();
        }
    }

    /**
     * Returns the inherited cache as it is, possibly null; nothing here clears it, so repeated
     * calls return the same wrapper.
     */
    public AdWrapper showNativeAd() {
        return cacheAdInfo;
    }


    public void recordImpressionFail(AdError2 error) {
        if (cacheAdInfo == null) return;
        BaseAd baseAd = cacheAdInfo.getBaseAd();
        // Only ads backed by NativeAdBase2 that carry tracker info are logged; any other ad type
        // is ignored.
        if (baseAd != null && baseAd instanceof NativeAdBase2 && baseAd.getTrackerInfo() != null) {
            // error must be non-null, since its code and message are read here.
            new AdLogEvent.AdLogEventBuilder().adImpressionFail(baseAd.getTrackerInfo(), Integer.valueOf(error.getCode()), error.getMessage());
        }
    }


    public void recordDisable(String disableType) {
        if (cacheAdInfo == null) return;
        BaseAd baseAd = cacheAdInfo.getBaseAd();
        if (baseAd != null && baseAd instanceof NativeAdBase2 && baseAd.getTrackerInfo() != null) {
            // The disable type is written into the tracker info before the event is built, so the
            // logged event carries it.
            baseAd.getTrackerInfo().setDisableType(disableType);
            new AdLogEvent.AdLogEventBuilder().adDisable(baseAd.getTrackerInfo());
        }
    }
}

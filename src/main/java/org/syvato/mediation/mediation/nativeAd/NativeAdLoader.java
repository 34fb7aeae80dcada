/*
 * Loads native ads for one unit id through a NativeAdLoader2 manager created in the constructor.
 * loadAd hands the manager an internal BusinessNativeAdListener. On success, that listener calls
 * fillAd and then posts onNativeAdLoaded to the app's NativeAdLoadListener on the main thread. On
 * failure, it posts onNativeAdLoadFail on the main thread. getNativeAd later takes the ready ad
 * from the manager and wraps it in a NativeAdWrapper.
 */
package org.syvato.mediation.mediation.nativeAd;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;

/**
 * 用于加载Native类型的广告
 **/
public final class NativeAdLoader {

    private final String mUnitId;
    private final NativeAdLoader2 mAdLoadManager;
    /**
     * Volatile because it is read inside runnables on the main thread while it may be set from
     * elsewhere. When it is null, load results are dropped.
     */
    private volatile NativeAdLoadListener mNativeLoadListener;
    private BusinessNativeAdListener mBusinessNativeListener = new BusinessNativeAdListener() {

        @Override
        public void onNativeAdLoadFail(AdError2 error) {
            // The listener field is read when the runnable runs, not when the failure arrives. A
            // listener set or cleared in between decides who is notified.
            SdkContext.getInstance().runOnMain(() -> {
                if (mNativeLoadListener != null) {
                    mNativeLoadListener.onNativeAdLoadFail(error);
                }
            });
        }

        @Override
        public void onNativeAdLoaded() {
            // fillAd runs on the thread that delivered the callback, before the main-thread
            // notification is queued.
            mAdLoadManager.fillAd();
            SdkContext.getInstance().runOnMain(() -> {
                if (mNativeLoadListener != null) {
                    mNativeLoadListener.onNativeAdLoaded();
                }
            });

        }
    };

    public NativeAdLoader(String unitId) {
        this.mUnitId = unitId;
        mAdLoadManager = new NativeAdLoader2(unitId);
    }

    public NativeAdLoader2 getAdLoadManager() {
        return mAdLoadManager;
    }

    public String getCacheKey() {
        return mAdLoadManager.getRequestId();
    }

    public NativeAdWrapper getNativeAd() {
        // Each call asks the manager for an ad. A null result means no ad is ready, and null is
        // returned instead of a wrapper.
        AdWrapper wrapper = mAdLoadManager.showNativeAd();
        if(wrapper != null) {
            return new NativeAdWrapper(mUnitId, wrapper);
        }
        return null;
    }

    public NativeAdLoadListener getNativeLoadListener() {
        return mNativeLoadListener;
    }

    public AdEventInfo getTrackInfo() {
        if (mAdLoadManager != null) return mAdLoadManager.getTrackInfo();
        return null;
    }

    public void loadAd() {
        // The business listener is read at call time. A replacement set through
        // setBusinessNativeListener applies only to loads started after it.
        mAdLoadManager.startLoadAd(mBusinessNativeListener);
    }

    public void recordDisable(String banErrorCode) {
        mAdLoadManager.recordDisable(banErrorCode);
    }

    public void recordImpressionFail(AdError2 error) {
        mAdLoadManager.recordImpressionFail(error);
    }

    public void setBusinessNativeListener(BusinessNativeAdListener businessNativeListener) {
        this.mBusinessNativeListener = businessNativeListener;
    }

    public void setNativeLoadListener(NativeAdLoadListener nativeLoadListener) {
        this.mNativeLoadListener = nativeLoadListener;
    }

    public void setShowUnitId(String showUnitId) {
        if (mAdLoadManager != null) mAdLoadManager.setShowUnitId(showUnitId);
    }

    public void loadAd(NativeAdRequest request) {
        mAdLoadManager.startLoadAd(request, mBusinessNativeListener);
    }
}

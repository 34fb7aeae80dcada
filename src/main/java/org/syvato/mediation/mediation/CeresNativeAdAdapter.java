/*
 * Adapts CeresNativeAd to the ServerNativeAd contract. loadMediationAd reads the unit id, media
 * ratio, mute flag and ad type from the server map and rejects an empty unit id. It then starts
 * the load directly, or after requesting SDK initialisation. startLoadAd builds a CeresNativeAd
 * whose listener copies price data into the tracker info, logs the response and forwards the
 * result to mLoadListener.
 */
package org.syvato.mediation.mediation;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.nativeAd.NativeAd2;
import org.syvato.mediation.mediation.nativeAd.ServerNativeAd;

public final class CeresNativeAdAdapter extends ServerNativeAd {

    private static final String TAG = "Luna.CeresNativeAdapter";
    private volatile CeresNativeAd nativeAd;
    private volatile String mUnitId;
    private volatile String mMediaRatio;
    private volatile boolean isMute;

    @Override
    public String getMediationName() {
        return CeresInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationSDKVersion() {
        return CeresInitManager.getInstance().getMediationVersion();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getNetworkName() {
        try {
            return nativeAd.getNetworkName();
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    @Override
    public String getNetworkPlacementId() {
        try {
            return nativeAd.getNetworkPlacementId();
        } catch (NullPointerException ignored) {
        }
        return null;
    }


    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    @Override
    public void loadMediationAd(Map<String, Object> localMap) {
        // A missing key, a null value or any exception while reading leaves the id empty, and an
        // empty id is rejected below with code 3003.
        String unitId = "";
        try {
            if (localMap.containsKey("unit_id")) {
                unitId = localMap.get("unit_id").toString();
            }
        } catch (Exception e) {
            unitId = "";
        }
        String ratio = "";

        try {
            if (localMap.containsKey("MEDIA_RATIO")) {
                ratio = localMap.get("MEDIA_RATIO").toString();
            }
        } catch (Exception e) {
            ratio = "";
        }
        try {
            // A present but null IS_MUTE means muted, and a Boolean is used as is. A value of
            // another type throws a ClassCastException that is swallowed, and a missing key keeps
            // whatever isMute already held.
            if (localMap.containsKey("IS_MUTE")) {
                if (localMap.get("IS_MUTE") == null) {
                    isMute = true;
                } else {
                    isMute = (boolean) localMap.get("IS_MUTE");
                }
            }
        } catch (Exception e) {
        }


        // Returns before AD_TYPE, mUnitId and mMediaRatio are touched, so a rejected request
        // leaves the previous values in place.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty.");
            }
            return;
        }
        if (localMap.containsKey("AD_TYPE")) {
            if (localMap.get("AD_TYPE") != null) {
                this.fromServerAdType = (String) localMap.get("AD_TYPE");
                getTrackerInfo().setAdType(fromServerAdType);
            }
        }

        // Stored in fields because the delayed lambda below reads them when it runs, so a second
        // loadMediationAd in the meantime changes what it loads.
        mUnitId = unitId;
        mMediaRatio = ratio;

        if (CeresInitManager.getInstance().sInitSuccess) {
            startLoadAd(mUnitId, mMediaRatio);
        } else {
            // Initialisation is requested, then the load is scheduled through SdkContext with a
            // delay of 200, whether or not initialisation has finished by then.
            CeresInitManager.getInstance().initSDK(SdkContext.getContext(), null);
            SdkContext.getInstance().runOnMainDelay(() -> startLoadAd(mUnitId, mMediaRatio), 200);
        }
    }


    private void startLoadAd(String unitId, String mediaRatio) {
        // The top activity is preferred, with the application context as fallback. With neither,
        // the load fails with 2005 and no ad object is created.
        Context context = SdkContext.getInstance().getTopActivity();
        if (context == null) {
            context = SdkContext.getContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005", "context is null");
            }
            return;
        }
        CeresNativeAd.NativeAdListener2 listener = new CeresNativeAd.NativeAdListener2() {
            @Override
            public void onSuccess(NativeAd2 nativeAd) {
                // this.nativeAd is assigned below before loadAd runs, so it is set when this
                // fires. The loader's price, tracker text and ad type fill revenue, currency and
                // precision type.
                getTrackerInfo().setRevenue(CeresNativeAdAdapter.this.nativeAd.nativeAdLoader.getPrice());
                getTrackerInfo().setCurrency(CeresNativeAdAdapter.this.nativeAd.nativeAdLoader.getTrackerInfoText());
                getTrackerInfo().setPrecisionType(CeresNativeAdAdapter.this.nativeAd.nativeAdLoader.getAdType());

                logRealResponse(200, "fill", CeresNativeAdAdapter.this.nativeAd.getNetworkName(), CeresNativeAdAdapter.this.nativeAd.getNetworkPlacementId());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(nativeAd);
                }
            }

            @Override
            public void onFail(int code, String message) {
                logRealResponse(code, message);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(code), message);
                }
            }
        };
        this.nativeAd = new CeresNativeAd(context, mediaRatio, unitId, listener);
        // The mute flag is applied before loading starts.
        this.nativeAd.setMute(isMute);
        this.nativeAd.loadAd(context);
        logRealRequest();
    }
}

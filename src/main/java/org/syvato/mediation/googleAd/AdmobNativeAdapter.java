/*
 * Reads the unit id, media ratio, mute flag and ad type from the extras given to loadMediationAd,
 * then starts an AdmobNativeAd load in startLoadAd. An anonymous listener logs each result and
 * forwards either an error code or the loaded NativeAd2 to mLoadListener. admobNativeAd holds the
 * most recent load, and the network name and placement id getters read from it, returning null
 * until a load has created it.
 */
package org.syvato.mediation.googleAd;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.nativeAd.NativeAd2;
import org.syvato.mediation.mediation.nativeAd.ServerNativeAd;

public final class AdmobNativeAdapter extends ServerNativeAd {

    private static final String TAG = "Luna.AdmobNativeAdapter";

    /**
     * Set only when IS_MUTE is present, so it otherwise keeps its value from an earlier load, or
     * false.
     */
    private boolean isMute;

    private AdmobNativeAd admobNativeAd;
    private String mUnitId;
    private String mMediaRatio;

    private AdmobNativeAdapter() {
    }

    @Override
    public String getMediationName() {
        return AdmobInitManager.getInstance().getMediationName();
    }
    @Override
    public String getMediationSDKVersion() {
        return AdmobInitManager.getInstance().getMediationVersion();
    }

    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getNetworkName() {
        if(admobNativeAd == null) return null;
        return admobNativeAd.getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        if (admobNativeAd == null) return null;
        return admobNativeAd.getNetworkPlacementId();
    }

    @Override
    public void loadMediationAd(Map<String, Object> localExtras) {
        // Each extra is read in its own try block, so a value that fails to read leaves only that
        // setting at its default.
        String unitId = "";
        try {
            if(localExtras.containsKey("unit_id")) {
                unitId = localExtras.get("unit_id").toString();
            }
        } catch (Exception ignored) {
        }
        String mediaRatio = "";
        try {
            if (localExtras.containsKey("MEDIA_RATIO")) {
                mediaRatio = localExtras.get("MEDIA_RATIO").toString();
            }
        } catch (Exception ignored) {
        }

        try {
            if (localExtras.containsKey("IS_MUTE")) {
                // A key that is present with a null value means muted, while a value that is not a
                // Boolean throws and leaves isMute unchanged.
                if (localExtras.get("IS_MUTE") == null) {
                    isMute = true;
                } else {
                    isMute = (boolean) localExtras.get("IS_MUTE");
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (localExtras.containsKey("AD_TYPE")) {
                if (localExtras.get("AD_TYPE") != null) {
                    fromServerAdType = (String) localExtras.get("AD_TYPE");
                    getTrackerInfo().setAdType(fromServerAdType);
                }
            }
        } catch (Exception ignored) {
        }

        // This check comes after all extras are read, so the mute flag and ad type are already set
        // even when the load is rejected with code 3003.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty.");
            }
            return;
        }

        mUnitId = unitId;
        mMediaRatio = mediaRatio;
        AdmobInitManager.getInstance().doInit();
        startLoadAd(mUnitId, mMediaRatio);
    }

    private void startLoadAd(String unitId, String mediaRatio) {
        // The top activity is preferred and the application context is the fallback; if both are
        // null the listener gets 2005 and no new ad replaces admobNativeAd.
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

        AdmobNativeAd.AdmobNativeAdLoadListener loadListener = new AdmobNativeAd.AdmobNativeAdLoadListener() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                logRealResponse(errorCode, errorMsg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                }
            }

            @Override
            public void onSuccess(NativeAd2 nativeAdResponse) {
                try {
                    // Logging is wrapped so a failure there never stops onAdLoaded from being
                    // called.
                    logRealResponse(200, "fill", getNetworkName(), getNetworkPlacementId());
                }catch (Exception ignored){
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(nativeAdResponse);
                }
            }
        };
        // A new instance replaces the previous one on each load, and mute and server extras are
        // applied before loadAd runs.
        admobNativeAd = new AdmobNativeAd(context, mediaRatio, unitId, loadListener);
        admobNativeAd.setMute(isMute);
        admobNativeAd.setServerExtras(serverExtras);
        admobNativeAd.loadAd(context);
        logRealRequest();
    }
}

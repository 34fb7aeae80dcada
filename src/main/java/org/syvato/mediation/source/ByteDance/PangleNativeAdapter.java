/*
 * Loads a Pangle native ad for the mediation layer through PangleNativeAd. loadNetworkAd reads an
 * optional media ratio from the extra map and rejects an empty placement id. It then asks
 * PangleInitManager to initialize, and on success startLoadAd builds a PangleNativeAd on the
 * current or app context and starts its load. Load failures and successes reach mLoadListener, and
 * a successful load hands over the NativeAdBase2 object itself.
 */
package org.syvato.mediation.source.ByteDance;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

import core.AppContextProvider;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdAdapter;

public class PangleNativeAdapter extends NativeAdAdapter {

    private static final String TAG = "Ceres.PangleNativeAdapter";

    public PangleNativeAdapter() {
    }

    /**
     * Holds the PangleNativeAd from the latest started load so it stays referenced while that load
     * runs; each new load replaces it.
     */
    private PangleNativeAd pangleNativeAd;
    
    /**
     * Media ratio kept for the deferred init callback; it is an empty string when the extra map
     * has no MEDIA_RATIO key.
     */
    private String mMediaRatio;

    @Override
    public String getNetworkTag() {
        return PangleInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getAdapterTag() {
        return "pg";
    }

    @Override
    public String getNetworkName() {
        return PangleInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterVersion() {
        return PangleInitManager.getInstance().getAdapterVersion();
    }

    @Override
    public String getNetworkId() {
        return PangleInitManager.getInstance().getSourceId();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadNetworkAd(Map<String, Object> additionalInfo) {
        String mediaRatio = "";
        // MEDIA_RATIO is optional, but a key that is present and maps to null makes requireNonNull
        // throw NullPointerException out of this method before any listener call.
        if (additionalInfo != null && additionalInfo.containsKey("MEDIA_RATIO")) {
            Object obj = additionalInfo.get("MEDIA_RATIO");
            Objects.requireNonNull(obj);
            mediaRatio = obj.toString();
        }

        // An empty or null placement id ends the load with code 10040 and no init request is made.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }
        
        mMediaRatio = mediaRatio;
        // The load runs only from initSuccess. An init failure is reported to mLoadListener.
        PangleInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                startLoadAd(mPlacementId, mMediaRatio);
            }

            @Override
            public void initFail(String error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", error);
                }
            }
        });
    }

    private void startLoadAd(String placementId, String mediaRatio) {
        // Prefers the current context and falls back to the application context; with neither, the
        // load fails with code 10030.
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        final Context finalContext = context;
        PangleNativeAd.NativeAdListener2 listener = new PangleNativeAd.NativeAdListener2() {
            @Override
            public void onFail(int code, String reason) {
                if (mLoadListener != null) {
                    // The network's integer failure code is passed on as its decimal string.
                    mLoadListener.onAdLoadError(String.valueOf(code), reason);
                }
            }

            @Override
            public void onSuccess(NativeAdBase2 nativeAdBase) {
                if (mLoadListener != null) {
                    // The loaded NativeAdBase2 is handed to the listener as the ad object.
                    mLoadListener.onAdLoaded(nativeAdBase);
                }
            }
        };
        // The constructor gets context and loadAd gets finalContext, and both refer to the same
        // object.
        pangleNativeAd = new PangleNativeAd(context, mediaRatio, placementId, listener);
        pangleNativeAd.loadAd(finalContext);
    }


}

/*
 * A native-ad adapter for Ad Manager that reads options from the load extras and hands the request
 * to a new GamNativeAd. loadNetworkAd takes the media-ratio name and mute flag from extraInfo,
 * checks the placement id and requests initialization. startLoadAd then picks a context, creates a
 * GamNativeAd whose listener relays success or failure to mLoadListener, and starts its load.
 */
package org.syvato.mediation.source.Gam;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdAdapter;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;

import core.AppContextProvider;

public class GamNativeAdapter extends NativeAdAdapter {
    private static final String TAG = "Ceres.GamNativeAdapter";
    private volatile GamNativeAd mNativeAd;
    private String mMediaRatio;
    /**
     * Kept across loads, so a load whose extras lack IS_MUTE reuses the previous value.
     */
    private boolean isMute;

    @Override
    public String getAdapterTag() {
        return "ga";
    }

    @Override
    public String getAdapterVersion() {
        return GamInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return GamInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return GamInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return GamInitManager.getInstance().getSourceTag();
    }


    @Override
    public void loadNetworkAd(Map<String, Object> extraInfo) {
        String mediaRatio = "";
        if (extraInfo != null && extraInfo.containsKey("MEDIA_RATIO")) {
            // A key that is present with a null value makes requireNonNull throw; any other value
            // is turned into its string form, such as "media_ratio_square".
            mediaRatio = Objects.requireNonNull(extraInfo.get("MEDIA_RATIO")).toString();
        }
        if (extraInfo != null && extraInfo.containsKey("IS_MUTE")) {
            // IS_MUTE must hold a Boolean; any other type throws ClassCastException.
            isMute = (boolean) Objects.requireNonNull(extraInfo.get("IS_MUTE"));
        }
        // Checked after the extras are read, so isMute may already be updated when this fails with
        // 10040.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }
        this.mMediaRatio = mediaRatio;
        // Both callbacks are empty, and the load begins right after this call without waiting for
        // initialization.
        GamInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(String errMsg) {
            }
        });
        startLoadAd(mPlacementId, mediaRatio);
    }

    private void startLoadAd(String unitId, String mediaRatioName) {
        Context context = AppContextProvider.getInstance().getCurrentContext();
         if(context== null){
             context = AppContextProvider.getInstance().getAppContext() ;
         }
        // The same fallback as the interstitial adapter: the current context, then the application
        // context, otherwise error 10030.
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        GamNativeAd.NativeAdListener2 listener = new GamNativeAd.NativeAdListener2() {
            @Override
            public void onSuccess(NativeAdBase2 ad) {
                if (mLoadListener != null) {
                    // The GamNativeAd itself is handed on as the loaded ad.
                    mLoadListener.onAdLoaded(ad);
                }
            }


            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                }
            }
        };

        // Each load builds a new GamNativeAd and overwrites the stored reference; mute is set
        // before loadAd because the request options are built there.
        mNativeAd = new GamNativeAd(context, mediaRatioName, unitId, listener);
        mNativeAd.setMute(isMute);
        mNativeAd.loadAd(context);
    }

    @Override
    public void destroy() {
    }


}

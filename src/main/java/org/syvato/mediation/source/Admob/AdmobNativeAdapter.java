/*
 * Mediation adapter that turns a native-ad load request into an AdmobNativeAd load. loadNetworkAd
 * reads the MEDIA_RATIO and IS_MUTE extras and rejects an empty placement id with code 10040. It
 * then asks AdmobInitManager to initialize without waiting for the result, and calls startLoadAd.
 * startLoadAd picks the current context, falling back to the app context or failing with 10030,
 * then builds and loads an AdmobNativeAd whose callback forwards success and failure to
 * mLoadListener. Network identity values all come from the AdmobInitManager singleton.
 */
package org.syvato.mediation.source.Admob;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdAdapter;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;

import core.AppContextProvider;

public class AdmobNativeAdapter extends NativeAdAdapter {

    private static final String TAG = "Ceres.AdmobNativeAdapter";
    /**
     * Replaced by a new instance on every load; the previous instance is not destroyed here.
     */
    private volatile AdmobNativeAd admobNativeAd;
    private String mMediaRatio;
    /**
     * Kept across loads and overwritten only when an IS_MUTE extra is present.
     */
    private boolean isMute;

    @Override
    public void destroy() {
    }

    @Override
    public String getNetworkId() {
        return AdmobInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return AdmobInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterTag() {
        return "ab";
    }

    @Override
    public String getAdapterVersion() {
        return AdmobInitManager.getInstance().getNetworkVersion();
    }


    @Override
    public String getNetworkTag() {
        return AdmobInitManager.getInstance().getSourceTag();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> extras) {
        String mediaRatio = "";
        if(null != extras && extras.containsKey("MEDIA_RATIO")){
            mediaRatio = extras.get("MEDIA_RATIO").toString();
        }
        if(null != extras && extras.containsKey("IS_MUTE")){
            isMute = (boolean) Objects.requireNonNull(extras.get("IS_MUTE"));
        }
        if (TextUtils.isEmpty(mPlacementId)) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }
        mMediaRatio = mediaRatio;
        // Both init listeners are empty, and loading starts right after this call rather than
        // after initialization finishes.
        AdmobInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initFail(String msg) {
            }

            @Override
            public void initSuccess() {
            }
        });

        startLoadAd(mPlacementId, mMediaRatio);
    }

    private void startLoadAd(String mPlacementId, String mediaRatio) {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if(null == context){
            context = AppContextProvider.getAppContext();
        }
        if(null == context){
            if(null != mLoadListener){
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        // The SDK's integer error code is passed on as a string, so code 3 becomes "3".
        AdmobNativeAd.NativeAdCallback callback = new AdmobNativeAd.NativeAdCallback() {
            @Override
            public void onFail(int code, String msg) {
                if(null != mLoadListener){
                    mLoadListener.onAdLoadError(String.valueOf(code), msg);
                }
            }

            @Override
            public void onSuccess(NativeAdBase2 nativeAd) {
                if(null != mLoadListener){
                    mLoadListener.onAdLoaded(nativeAd);
                }
            }
        };
        admobNativeAd = new AdmobNativeAd(context, mediaRatio, mPlacementId, callback);
        admobNativeAd.setMute(isMute);
        admobNativeAd.loadAd(context);
    }

}

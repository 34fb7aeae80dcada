/*
 * Connects native ads to the mediation NativeAdAdapter contract. loadNetworkAd reads the
 * MEDIA_RATIO and IS_MUTE extras, checks the placement id and initializes through
 * InmobiInitManager. It then runs startLoadAd on the main thread, which creates an InmobiNativeAd
 * and starts its load. That wrapper's callback forwards either the loaded ad object or an error
 * code converted to text to mLoadListener.
 */
package org.syvato.mediation.source.Inmob;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdAdapter;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;

import core.AppContextProvider;

public class InmobiNativeAdapter extends NativeAdAdapter {
    private static final String TAG = "Ceres."+InmobiNativeAdapter.class.getSimpleName();

    /**
     * Replaced by a new wrapper on each load.
     */
    private volatile InmobiNativeAd admobNativeAd;

    private String mMediaRatio;
    private boolean isMute;

    @Override
    public void loadNetworkAd(Map<String, Object> extra) {
        String mediaRatio="";
        // A key that is present but maps to null makes requireNonNull throw NullPointerException.
        // An IS_MUTE value that is not a Boolean makes the cast throw ClassCastException. Both
        // happen before the placement check.
        if(extra!=null && extra.containsKey("MEDIA_RATIO")){
            Object oMR=extra.get("MEDIA_RATIO");
            Objects.requireNonNull(oMR);
            mediaRatio=oMR.toString();
        }
        if(extra!=null && extra.containsKey("IS_MUTE")){
            Object oMR=extra.get("IS_MUTE");
            Objects.requireNonNull(oMR);
            isMute=(boolean) oMR;
        }
        // A null or empty placement fails with 10040 and skips SDK initialization.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }
        // Saved in a field so the main-thread task below can read it after initialization
        // finishes.
        this.mMediaRatio = mediaRatio;
        InmobiInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                AppContextProvider.getInstance().runOnMainThread(()->startLoadAd(mPlacementId, mMediaRatio));
            }

            @Override
            public void initFail(String error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", error);
                }
            }
        });
    }

    private void startLoadAd(String placementId, String mediatRatio) {
        Context mContext = AppContextProvider.getInstance().getCurrentContext();
        if(mContext==null){
            mContext= AppContextProvider.getAppContext();
        }
        // Without a current or application context the load fails with 10030.
        if(mContext==null){
            if(mLoadListener!=null){
                mLoadListener.onAdLoadError("10030","context is null");
            }
            return;
        }

        admobNativeAd = new InmobiNativeAd(mContext, mediatRatio, placementId, new InmobiNativeAd.NativeLoadCallback() {
            @Override
            public void onSuccess(NativeAdBase2 nativeAdBase) {
                if(mLoadListener!=null){
                    // The wrapper itself is handed to the listener as the loaded ad.
                    mLoadListener.onAdLoaded(nativeAdBase);
                }
            }

            @Override
            public void onFail(int code, String err) {
                if (mLoadListener != null) {
                    // The int code becomes a string, for example -1 becomes "-1" and 10060 becomes
                    // "10060".
                    mLoadListener.onAdLoadError(String.valueOf(code), err);
                }
            }
        });
        admobNativeAd.setMute(isMute);
        admobNativeAd.loadAd(mContext);
    }

    @Override
    public String getNetworkName() {
        return InmobiInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return InmobiInitManager.getInstance().getSourceTag();
    }


    @Override
    public String getNetworkId() {
        return InmobiInitManager.getInstance().getSourceId();
    }

    @Override
    public String getAdapterVersion() {
        return InmobiInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getAdapterTag() {
        return "imb";
    }

    @Override
    public void destroy() {

    }
}

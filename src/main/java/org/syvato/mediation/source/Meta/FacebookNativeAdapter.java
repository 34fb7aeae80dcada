/*
 * Connects the mediation layer's native slot to FacebookNativeAd: loadNetworkAd checks the
 * placement, starts SDK initialization without waiting for it and posts startLoadAd, which reads
 * the extras, picks a Context, creates the ad and relays its single load outcome to mLoadListener
 * with string error codes. Network identity getters delegate to the FacebookInitManager singleton.
 */
package org.syvato.mediation.source.Meta;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdAdapter;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;

import core.AppContextProvider;
import app.ad2.AdItem;

public class FacebookNativeAdapter extends NativeAdAdapter {
    private static final String TAG = "Ceres.FacebookNativeAdapter";
    private volatile FacebookNativeAd mNativeAd;

    @Override
    public String getAdapterTag() {
        return "an";
    }


    @Override
    public void loadNetworkAd(Map<String, Object> extras) {
        // A null or empty placement fails at once with code 10040, before initialization is
        // requested.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }

        // Both init callbacks are empty, so the load below is posted whether or not initialization
        // has finished or failed.
        FacebookInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String error) {

            }
        });

        AppContextProvider.getInstance().post(() ->
        {
            startLoadAd(extras);
        });
    }

    private void startLoadAd(Map<String, Object> extras) {
        boolean isMute  = false;
        // IS_MUTE must hold a Boolean: a null value makes requireNonNull throw
        // NullPointerException, and another type throws ClassCastException.
        if(extras != null && extras.containsKey("IS_MUTE")) {
            isMute = (boolean) Objects.requireNonNull(extras.get("IS_MUTE"));
        }
        if (extras != null && extras.containsKey("BIDDING_RESULT")) {
            AdItem bid = (AdItem) extras.get("BIDDING_RESULT");
            // A missing or null BIDDING_RESULT keeps whatever bidPayload the adapter already
            // holds.
            if(bid != null) {
                this.bidPayload = bid;
            }
        }

        // Prefers the current context and falls back to the application context; if both are null
        // the load fails with code 10030.
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            context = AppContextProvider.getInstance().getAppContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        FacebookNativeAd.CustomNativeListener customNativeListener
                = new FacebookNativeAd.CustomNativeListener() {
            @Override
            public void onSuccess(NativeAdBase2 nativeAd) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(nativeAd);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mLoadListener != null) {
                    // The SDK's int error code is converted to a string for the listener, e.g.
                    // 1001 becomes "1001".
                    mLoadListener.onAdLoadError(String.valueOf(code), msg);
                }
            }
        };
        // Each load replaces mNativeAd with a new wrapper bound to this adapter's listener.
        mNativeAd = new FacebookNativeAd(context, mPlacementId, bidPayload,
                customNativeListener);
        mNativeAd.setMute(isMute);
        mNativeAd.loadAd(context);
    }

    @Override
    public void destroy() {
        // Nulling the field makes a second destroy call do nothing.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public String getNetworkName() {
        return FacebookInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return FacebookInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getNetworkId() {
        return FacebookInitManager.getInstance().getSourceId();
    }

    @Override
    public String getAdapterVersion() {
        return FacebookInitManager.getInstance().getNetworkVersion();
    }
}

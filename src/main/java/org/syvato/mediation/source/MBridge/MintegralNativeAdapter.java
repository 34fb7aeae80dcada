/*
 * Native-ad mediation adapter for Mintegral. loadNetworkAd rejects an empty placement string, has
 * MBridgeInitManager initialize the SDK, and on success posts startLoadAd. startLoadAd resolves a
 * context, creates a MintegralNativeAd whose callbacks forward to mLoadListener, splits the
 * "placement#unit" string and starts the load. On success the MintegralNativeAd itself is passed
 * to onAdLoaded, so whoever receives it renders and destroys it.
 */
package org.syvato.mediation.source.MBridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ads.AdErrorFactory;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdAdapter;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import core.AppContextProvider;

public class MintegralNativeAdapter extends NativeAdAdapter {
    private static final String TAG = "Ceres.MintegralNativeAdapter";
    /**
     * Latest native ad; replaced on each startLoadAd that gets past the context and placement
     * checks.
     */
    private volatile MintegralNativeAd admobNativeAd;
    private String unitId;

    /**
     * mUnitID receives the whole unsplit mPlacementId from loadNetworkAd and becomes the native
     * ad's base placement id.
     */
    private void startLoadAd(final String mUnitID) {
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

        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }

            return;
        }

        MintegralNativeAd.NativeLoadListener listener = new MintegralNativeAd.NativeLoadListener() {
            @Override
            public void onFail(int code, String msg) {
                if (mLoadListener != null) {
                    // The native ad's numeric codes, -1 or -2, are reported as strings.
                    mLoadListener.onAdLoadError(String.valueOf(code), msg);
                }
            }

            @Override
            public void onSuccess(NativeAdBase2 nativeAd) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(nativeAd);
                }
            }
        };

        // Created before parsing, so if parsing fails this object stays stored but is never
        // loaded.
        admobNativeAd = new MintegralNativeAd(context, mUnitID, listener);
        String placementId;
        String unitId;

        // "123#456" gives placement "123" and unit "456"; a string with no second part throws and
        // is caught below, so both failure paths report 10040 with the message from
        // AdErrorFactory.
        try {
            // Placement id format: "<placementId>#<unitId>"
            placementId = mPlacementId.split("#")[0];
            unitId = mPlacementId.split("#")[1];

            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(unitId)) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10040",
                            AdErrorFactory.fromCode("10040").getMessage());
                    return;
                }
            }
        } catch (Exception e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040",
                        AdErrorFactory.fromCode("10040").getMessage());
            }

            return;
        }

        // Unit id first, matching setIds' parameter order.
        admobNativeAd.setIds(unitId, placementId);

        admobNativeAd.loadAd(context);
    }

    /**
     * Nothing to release here; the loaded native ad is owned by whoever received it through
     * onAdLoaded.
     */
    @Override
    public void destroy() {

    }

    @Override
    public String getAdapterTag() {
        return "mi";
    }

    @Override
    public String getAdapterVersion() {
        return MBridgeInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return MBridgeInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return MBridgeInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return MBridgeInitManager.getInstance().getSourceTag();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> localExtra) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }

            return;
        }

        MBridgeInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initFail(String msg) {
                if (mLoadListener != null) {
                    // Init failure is reported with an empty code string, where the interstitial
                    // adapter uses 10300.
                    mLoadListener.onAdLoadError("", msg);
                }
            }

            @Override
            public void initSuccess() {
                // Loading continues as a posted task after initialization succeeds.
                AppContextProvider.getInstance().post(() -> startLoadAd(mPlacementId));
            }
        });
    }
}

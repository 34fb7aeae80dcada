/*
 * Adapts MAX native ads to ServerNativeAd. It reads the unit id and an optional ad type from
 * localExtras, makes sure MAX is initialised, then creates a MaxNativeAd on the top activity and
 * loads it. The load listener copies revenue, currency and precision into the tracker info, logs
 * the response, and forwards success or failure to mLoadListener. Network name and placement are
 * read from the MaxAd saved on success.
 */
package org.syvato.mediation.applovin;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;

import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.nativeAd.NativeAd2;
import org.syvato.mediation.mediation.nativeAd.ServerNativeAd;

/**
 * Adapter for Native Mediation.
 */
public final class MaxNativeAdapter extends ServerNativeAd {
    private static final String TAG = "Luna.MaxNativeAdapter";

    private String mUnitId;
    private MaxAd maxAd;

    MaxNativeAd maxNativeAd;

    @Override
    public void loadMediationAd(final Map<String, Object> localExtras) {
        // A missing or null "unit_id" becomes ""; any other value goes through toString.
        String unitId = localExtras.containsKey("unit_id")
                && localExtras.get("unit_id") != null
                ? localExtras.get("unit_id").toString() : "";

        // An empty unit id fails with code 3003 before MAX initialisation is attempted.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty.");
            }
            return;
        }

        // AD_TYPE must be a String. It goes into the tracker, where MaxLogger compares it with
        // "I".
        if (localExtras.containsKey("AD_TYPE")
                && localExtras.get("AD_TYPE") != null) {
            fromServerAdType = (String) localExtras.get("AD_TYPE");
            getTrackerInfo().setAdType(fromServerAdType);
        }

        mUnitId = unitId;

        // Initialisation is requested for this unit before the load starts.
        MaxInitManager.getInstance().doInit(mUnitId);
        startLoadAd(mUnitId);
    }

    private void startLoadAd(final String unitId) {

        MaxNativeAd.NativeAdLoadListener nativeAdLoadListener = new MaxNativeAd.NativeAdLoadListener() {

            @Override
            public void onFail(final int errorCode, final String errorMsg) {
                logRealResponse(errorCode, errorMsg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                }
            }

            @Override
            public void onSuccess(final NativeAd2 nativeAd, final MaxAd ad) {


                maxAd = ad;

                getTrackerInfo().setRevenue(ad.getRevenue());
                getTrackerInfo().setCurrency("USD");
                // A precision of "exact" is stored as 3; anything else, including null, is stored
                // as 0.
                getTrackerInfo().setPrecisionType(
                        "exact".equals(ad.getRevenuePrecision()) ? 3 : 0);

                // A successful fill is logged as status 200 with the serving network and its
                // placement.
                logRealResponse(200, "fill", ad.getNetworkName(), ad.getNetworkPlacement());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(nativeAd);
                }
            }
        };

        // The loader needs an Activity; without a top activity the load fails with 2005.
        Activity activity = SdkContext.getInstance().getTopActivity();
        if (activity == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005", String.format("load ad error,%1$s is not active.",
                        activity == null ? "null" : activity.getClass().getName()));
            }
            return;
        }
        maxNativeAd = new MaxNativeAd(activity, nativeAdLoadListener, unitId);
        maxNativeAd.loadAd();

        // The request is logged after loadAd has been issued.
        logRealRequest();
    }

    @Override
    public void destroy() {
        if (maxNativeAd != null) {
            maxNativeAd.destroy();
            maxNativeAd = null;
        }
        maxAd = null;
    }

    @Override
    public String getNetworkName() {
        // maxAd is set only in onSuccess and cleared in destroy, so this and the placement getter
        // return null otherwise.
        return maxAd != null ? maxAd.getNetworkName() : null;
    }

    @Override
    public String getNetworkPlacementId() {
        return maxAd != null ? maxAd.getNetworkPlacement() : null;
    }

    @Override
    public String getMediationName() {
        return MaxInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationSDKVersion() {
        return MaxInitManager.getInstance().getMediationVersion();
    }

    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

}

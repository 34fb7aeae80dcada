/*
 * Adapts MAX app-open ads to CustomSplashAdapter. loadMediationAd validates the unit id and
 * initialises MAX, then creates a MaxAppOpenAd with a revenue listener and an ad listener and
 * dispatches the load through SdkContext.runOnMain. Load results go to mLoadListener. Display,
 * hide, click and display-failure events go to mCustomSplashEventListener. The MaxAd saved on load
 * supplies the network name and placement, and isAdReady and show act on the same MaxAppOpenAd.
 */
package org.syvato.mediation.applovin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import java.util.Map;

import org.syvato.mediation.mediation.appOpenAd.CustomSplashAdapter;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;

/**
 * Custom adapter for App Open Advertise.
 */
public class MaxOpenAdAdapter extends CustomSplashAdapter {

    private static final String TAG = "Luna.MaxOpenAdAdapter";
    private String mUnitId = "";

    private MaxAppOpenAd maxAppOpenAd;
    private MaxAd mMaxAd;

    @Override
    public void loadMediationAd(final Map<String, Object> localExtras) {
        // The cast assumes a String. mUnitId is assigned before the emptiness check, so
        // getMediationPlacementId can return an empty or null id after a rejected load.
        String unitId = (String) localExtras.get("unit_id");
        mUnitId = unitId;
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty.");
            }
            return;
        }
        MaxInitManager.getInstance().doInit(mUnitId);
        startLoadAd();
    }

    private void startLoadAd() {

        // The top activity is preferred, with SdkContext.getContext as the fallback; if neither
        // exists, the load fails with 2005.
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

        maxAppOpenAd = new MaxAppOpenAd(mUnitId, context);
        // Revenue is only reported here; the show event is signalled separately from
        // onAdDisplayed.
        maxAppOpenAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                MaxLogger.getInstance().reportImpress(getTrackerInfo(), ad);
            }
        });
        maxAppOpenAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                mMaxAd = ad;

                // Response logging is wrapped so that an exception there cannot stop mLoadListener
                // from hearing about the load.
                try {
                    logRealResponse(200, "fill", getNetworkName(), getNetworkPlacementId());
                } catch (Exception e) {
                }
                if (mLoadListener != null) {
                    // No ad object is handed on; the loaded ad stays inside maxAppOpenAd for show.
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                logRealResponse(error.getCode(), error.getMessage());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                if (mCustomSplashEventListener != null) {
                    mCustomSplashEventListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                if (mCustomSplashEventListener != null) {
                    mCustomSplashEventListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                if (mCustomSplashEventListener != null) {
                    mCustomSplashEventListener.onSplashAdClick();
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                if (mCustomSplashEventListener != null) {
                    mCustomSplashEventListener.onAdShowError(
                            new AdError2("" + error.getCode(), error.getMessage()));
                }
            }

        });

        // The load call goes through SdkContext.runOnMain, nested inside a second runOnMain call,
        // rather than being made directly. logRealRequest below runs right after the dispatch, not
        // after loading starts.
        SdkContext.getInstance().runOnMain(() -> SdkContext.getInstance().runOnMain(
                () -> maxAppOpenAd.loadAd()
        ));

        logRealRequest();
    }

    @Override
    public void destroy() {

        if (maxAppOpenAd != null) {
            maxAppOpenAd.destroy();
            maxAppOpenAd = null;
        }
    }

    @Override
    public String getNetworkName() {
        return mMaxAd != null ? mMaxAd.getNetworkName() : null;
    }

    @Override
    public String getNetworkPlacementId() {
        return mMaxAd != null ? mMaxAd.getNetworkPlacement() : null;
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

    @Override
    public boolean isAdReady() {
        // The ad is ready only once it has been created and the SDK itself reports it ready.
        return maxAppOpenAd != null && maxAppOpenAd.isReady();
    }

    @Override
    public void show(final Activity activity) {
        // A null activity blocks showing, but only mUnitId is passed to showAd. If either check
        // fails, the listener gets error 4003 from ErrorCodes.
        if (maxAppOpenAd != null && activity != null) {
            maxAppOpenAd.showAd(mUnitId);
        } else {
            if (mCustomSplashEventListener != null) {
                mCustomSplashEventListener.onAdShowError(
                        ErrorCodes.getErrorCode("4003")
                );
            }
        }
    }
}

/*
 * Adapts an AppLovin MAX interstitial to the shared CustomInterstitialAdapter contract.
 * loadMediationAd checks the unit id, triggers MaxInitManager.doInit, and then runs startLoadAd on
 * the calling thread. startLoadAd needs a top activity. It builds the ad, adds units that are not
 * auto-cached to a shared disable list held by MaxInitManager, and passes that list to the SDK. It
 * then attaches listeners that send load results to mLoadListener and show, close, click and
 * display errors to mCustomInterstitialEventListener. show plays the ad only when isReady is true
 * and reports 4003 otherwise.
 */
package org.syvato.mediation.applovin;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.interAd.CustomInterstitialAdapter;

public final class MaxInterstitialAdapter extends CustomInterstitialAdapter {
    private static final String TAG = "Luna.MaxInterstitialAdapter";

    /**
     * Replaced on each load and set to null by destroy, so isAdReady and show act only on the
     * latest load.
     */
    private MaxInterstitialAd mInterstitialAd;
    private String mUnitId;
    /**
     * The filled ad, kept for the network getters. It is null before a fill and after destroy.
     */
    private MaxAd maxAd;

    private void startLoadAd() {
        // An interstitial is bound to an activity, so a load without a top activity fails right
        // away with 2005.
        Activity activity = SdkContext.getInstance().getTopActivity();
        if (activity == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005", String.format("load ad error,%1$s is not active.",
                        activity == null ? "null" : activity.getClass().getName()));
            }
            return;
        }
        mInterstitialAd = new MaxInterstitialAd(mUnitId, activity);

        // Units not listed for auto-caching are added to the disabled back-to-back list
        String placementString = "[" + mUnitId + "]";
        // For example, with auto-cache placements "[A]": loading B makes the list "B", loading C
        // makes it "B,C", and loading A leaves it as "B,C" but still passes it on.
        if (!UnitStrategyConfig.getInstance().getAutoCachePlacements().contains(placementString)) {
            // This is a substring check on the joined list, so an id already present is not
            // appended twice.
            if (!MaxInitManager.getInstance().interDisableAutoCacheUnit.contains(mUnitId)) {
                MaxInitManager.getInstance().interDisableAutoCacheUnit += (TextUtils.isEmpty(MaxInitManager.getInstance().interDisableAutoCacheUnit) ? "" : ",") + mUnitId;
            }
            mInterstitialAd.setExtraParameter("disable_b2b_ad_unit_ids", MaxInitManager.getInstance().interDisableAutoCacheUnit);
        } else {
            // An auto-cached unit sets the extra parameter only when some other unit has already
            // been disabled.
            if (!TextUtils.isEmpty(MaxInitManager.getInstance().interDisableAutoCacheUnit)) {
                mInterstitialAd.setExtraParameter("disable_b2b_ad_unit_ids", MaxInitManager.getInstance().interDisableAutoCacheUnit);
            }
        }

        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                getTrackerInfo().setRevenue(maxAd.getRevenue());
                getTrackerInfo().setCurrency("USD");
                // Precision type 3 is recorded only when the SDK reports the revenue as "exact".
                // Every other precision value records 0.
                getTrackerInfo().setPrecisionType("exact".equals(maxAd.getRevenuePrecision()) ? 3 : 0);
                logRealResponse(200, "fill", maxAd.getNetworkName(), maxAd.getNetworkPlacement());

                // The callback parameter hides the field, so the outer instance is named
                // explicitly to store the ad.
                MaxInterstitialAdapter.this.maxAd = maxAd;

                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                logRealResponse(maxError.getCode(), maxError.getMessage());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(maxError.getCode()), maxError.getMessage());
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdClick();
                }
            }

            // A failure to display is reported through the video-error callback, with the SDK's
            // numeric code converted to a string.
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdVideoError(new AdError2(maxError.getCode() + "", maxError.getMessage()));
                }
            }
        });

        mInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                MaxLogger.getInstance().reportImpress(getTrackerInfo(), maxAd);
            }
        });

        // The request is logged after loadAd is issued. The matching response is logged in
        // onAdLoaded or onAdLoadFailed.
        mInterstitialAd.loadAd();
        logRealRequest();
    }

    @Override
    public void destroy() {
        // Listeners are detached before destroy, so no show, close or revenue callback arrives
        // afterwards.
        if (null != mInterstitialAd) {
            mInterstitialAd.setListener(null);
            mInterstitialAd.setRevenueListener(null);
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }

        maxAd = null;
    }

    @Override
    public String getMediationName() {
        return MaxInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    @Override
    public String getMediationSDKVersion() {
        return MaxInitManager.getInstance().getMediationVersion();
    }

    @Override
    public String getNetworkName() {
        return maxAd != null ? maxAd.getNetworkName() : null;
    }

    @Override
    public String getNetworkPlacementId() {
        return maxAd != null ? maxAd.getNetworkPlacement() : null;
    }

    @Override
    public boolean isAdReady() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    @Override
    public void loadMediationAd(Map<String, Object> map) {
        // A missing or empty unit_id fails with 3003 before any SDK init or ad is created.
        mUnitId = (String) map.get("unit_id");
        if (TextUtils.isEmpty(mUnitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "admob mediation unitId is empty.");
            }
            return;
        }

        // Init is only requested here. The load below does not wait for it to complete.
        MaxInitManager.getInstance().doInit(mUnitId);

        startLoadAd();
    }

    @Override
    public void show(Activity activity) {
        try {
            // Both a not-ready ad and an exception from showAd report error 4003 to the event
            // listener, never to the caller.
            if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                mInterstitialAd.showAd();
            } else {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdVideoError(ErrorCodes.getErrorCode("4003"));
                }
            }
        } catch (Exception e) {
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdVideoError(ErrorCodes.getErrorCode("4003"));
            }
        }
    }

}

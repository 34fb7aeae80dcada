/*
 * Loads and shows an AppLovin MAX rewarded ad for a single unit id, forwarding MAX callbacks to
 * the inherited load listener and reward-video event listener. loadMediationAd reads "unit_id"
 * from the server extras, asks MaxInitManager to initialize, then startLoadAd takes the top
 * activity, gets the MaxRewardedAd, sets the shared "disable_b2b_ad_unit_ids" list, registers both
 * listeners and starts the load. A successful load fills the tracker record and keeps the MaxAd,
 * which the network name and placement getters read. show plays only a ready ad, and destroy
 * detaches the listeners and drops both references.
 */
package org.syvato.mediation.applovin;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.rewardVideoAd.BaseRewardVideoAdapter;

public final class MaxRewardAdapter extends BaseRewardVideoAdapter {

    private static final String TAG = "Luna.MaxRewardAdapter";

    private MaxRewardedAd mRewardedAd;
    private String mUnitId = "";
    private MaxAd maxAd;

    /**
     * Needs a foreground activity; without one it reports error "2005" and returns before any
     * MaxRewardedAd is created, so isAdReady stays false.
     */
    private void startLoadAd() {
        final Activity context = SdkContext.getInstance().getTopActivity();
        if (context == null){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005",
                        String.format("load ad error,%1$s is not active.", context==null?"null":context.getClass().getName()));
            }

            return;
        }

        mRewardedAd = MaxRewardedAd.getInstance(mUnitId , context);
        // The unit id is wrapped in brackets to match the entry format of the auto-cache
        // placements collection, e.g. unit "abc" is looked up as "[abc]".
        final String placement = "[" + mUnitId + "]";

        // Units not configured for auto-caching are collected into a comma-separated list passed to MAX.
        if (!UnitStrategyConfig.getInstance().getAutoCachePlacements().contains(placement)) {
            // The comma-separated list lives on MaxInitManager and is shared by every load, and a
            // unit is appended only once: empty then "u1" gives "u1", then "u2" gives "u1,u2", and
            // a second "u1" leaves it unchanged.
            if (!MaxInitManager.getInstance().rewardDisableAutoCacheUnit.contains(mUnitId)) {
                MaxInitManager.getInstance().rewardDisableAutoCacheUnit = MaxInitManager.getInstance().rewardDisableAutoCacheUnit + (TextUtils.isEmpty(MaxInitManager.getInstance().rewardDisableAutoCacheUnit)?"":",") + mUnitId;
            }
            mRewardedAd.setExtraParameter("disable_b2b_ad_unit_ids",
                    MaxInitManager.getInstance().rewardDisableAutoCacheUnit);
        } else if (!TextUtils.isEmpty(MaxInitManager.getInstance().rewardDisableAutoCacheUnit)) {
            mRewardedAd.setExtraParameter("disable_b2b_ad_unit_ids",
                    MaxInitManager.getInstance().rewardDisableAutoCacheUnit);
        }

        mRewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onReward();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // The raw MAX code and message are logged before the load listener is told, and
                // the code is passed on as a string.
                logRealResponse(error.getCode(), error.getMessage());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("" + error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Currency is fixed to "USD", and precision type is 3 only when MAX reports
                // "exact", 0 for any other value including null.
                getTrackerInfo().setRevenue(ad.getRevenue());
                getTrackerInfo().setCurrency("USD");
                getTrackerInfo().setPrecisionType("exact".equals(ad.getRevenuePrecision()) ? 3 : 0);
                logRealResponse(200, "fill", ad.getNetworkName(), ad.getNetworkPlacement());
                // Kept so getNetworkName and getNetworkPlacementId can report the network that
                // actually filled.
                maxAd = ad;
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }
        });

        mRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                // The parameter shadows the field, so the impression is reported with the ad from
                // this callback, not the one stored at load time.
                MaxLogger.getInstance().reportImpress(getTrackerInfo(), maxAd);
            }
        });

        // The request is logged right after loadAd is issued, so logRealRequest always follows the
        // load call for this unit.
        mRewardedAd.loadAd();
        logRealRequest();
    }

    @Override
    public void destroy() {
        if (mRewardedAd != null) {
            // Listeners are detached before destroy so no late MAX callback reaches this adapter
            // or its listeners.
            mRewardedAd.setListener(null);
            mRewardedAd.setRevenueListener(null);
            mRewardedAd.destroy();
            mRewardedAd = null;
        }
        // Clearing the stored ad makes the network name and placement getters return null again.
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
        // Null until a load succeeds and again after destroy.
        if (maxAd != null) {
            return maxAd.getNetworkName();
        } else {
            return null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        if (maxAd != null) {
            return maxAd.getNetworkPlacement();
        } else {
            return null;
        }
    }

    @Override
    public boolean isAdReady() {
        return mRewardedAd != null && mRewardedAd.isReady();
    }

    @Override
    public void loadMediationAd(Map<String, Object> serverExtras) {
        // A missing key gives null, which TextUtils.isEmpty treats like "" and reports as "3003";
        // a non-String value would fail the cast with ClassCastException.
        mUnitId = (String) serverExtras.get("unit_id");
        if (TextUtils.isEmpty(mUnitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty.");
            }
            return;
        }

        // Initialization is requested before every load; startLoadAd runs right after it in the
        // same call.
        MaxInitManager.getInstance().doInit(mUnitId);
        startLoadAd();
    }

    @Override
    public void show(Activity context) {
        // The passed activity is only null-checked; showAd takes no activity, so the ad plays on
        // the instance bound at load time, and any failed check reports "4002" with the ErrorCodes
        // message.
        if (mRewardedAd != null && context != null && mRewardedAd.isReady()) {
            mRewardedAd.showAd();
        } else {
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("4002", ErrorCodes.getErrorCode("4002").getMessage());
            }
        }
    }
}

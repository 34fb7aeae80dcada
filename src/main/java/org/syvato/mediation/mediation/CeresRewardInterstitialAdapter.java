/*
 * The load listener copies price, tracker key and network type into the tracker info, while a
 * failed load drops the ad object. loadMediationAd first validates the unit id and loads either at
 * once or after requesting SDK initialisation. show attaches a fresh event listener only when the
 * ad reports ready, and forwards impressions, clicks, closes, errors and rewards to
 * mCustomBrimeVikEventListener. Otherwise it sends failure 4002. destroy clears both listeners and
 * the reference, so isAdReady becomes false.
 */
package org.syvato.mediation.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

import ads.AdError2;
import ads.AdEventListener;
import ads.AdLoadListener;

import app.brimevik.BrimeVikAd;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.brimeVikAd.BrimeVikAdapter;

/**
 * Loads a BrimeVikAd for one unit id and forwards its load and show events to the mediation
 * listeners.
 */
public final class CeresRewardInterstitialAdapter extends BrimeVikAdapter {

    private static final String TAG = "Luna.CeresRewardInterstitialAdapter";
    /**
     * Null until startLoadAd runs, and null again after a failed load or destroy. Every reader
     * checks for the null case or catches it.
     */
    private volatile BrimeVikAd mRewardedInterstitialAd;
    private volatile String mUnitId = "";

    @Override
    public String getMediationName() {
        return CeresInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationSDKVersion() {
        return CeresInitManager.getInstance().getMediationVersion();
    }

    @Override
    public void loadMediationAd(final Map<String, Object> localMap) {
        // CeresSdk 的 key是unit_id
        mUnitId = (String) localMap.get("unit_id");
        // A missing unit_id yields null, which TextUtils.isEmpty treats as empty, so the request
        // ends with 3003 and no ad object is created.
        if (TextUtils.isEmpty(mUnitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty.");
            }
            return;
        }

        if (CeresInitManager.getInstance().sInitSuccess) {
            startLoadAd();
        } else {
            CeresInitManager.getInstance().initSDK(SdkContext.getContext(), null);
            // The delayed load runs whether or not initialisation has completed within the 200
            // delay.
            SdkContext.getInstance().runOnMainDelay(() -> startLoadAd(), 200);
        }
    }

    private void startLoadAd() {
        // Each load replaces any earlier ad object without clearing that object's listeners.
        mRewardedInterstitialAd = new BrimeVikAd(mUnitId);
        // set up reward interstitial load listener.
        mRewardedInterstitialAd.setLoadListener(new AdLoadListener() {

            @Override
            public void onAdLoaded() {
                // The volatile field is read once into a local. A destroy or failure that nulls it
                // mid-callback therefore cannot cause a NullPointerException between the check and
                // the getters.
                BrimeVikAd ad = mRewardedInterstitialAd;
                if (ad == null) {
                    return;
                }
                getTrackerInfo().setRevenue(ad.getPrice());
                getTrackerInfo().setCurrency(ad.getTrackerKey());
                getTrackerInfo().setPrecisionType(ad.getNetworkType());


                logRealResponse(200, "fill", ad.getNetworkName3(), ad.getNetworkPlacementId2());
                if (mLoadListener != null) {
                    // The loaded object stays in mRewardedInterstitialAd for show, and the
                    // listener receives null instead of an ad.
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdLoadFail(AdError2 adError) {

                // The parsed number is used only for logging, and the listener gets the raw
                // string. For a code "abc", the log sees -200 while onAdLoadError receives "abc".
                // A null code is logged as -200 and forwarded as "null".
                int mErrorCode = -200;
                try {
                    mErrorCode = Integer.parseInt(adError.getCode());
                } catch (NumberFormatException e) {
                    // do nothing
                }
                logRealResponse(mErrorCode, adError.getMessage());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + adError.getCode(), adError.getMessage());
                }
                // Dropping the failed ad makes isAdReady false, so a later show reports 4002.
                mRewardedInterstitialAd = null;
            }
        });

        mRewardedInterstitialAd.load();
        logRealRequest();
    }

    @Override
    public void show(Activity activity) {
        // just check isAdReady() before we do show
        if (mRewardedInterstitialAd != null &&
                mRewardedInterstitialAd.isReady()) {
            // Set at show time, replacing the listener of any earlier show.
            mRewardedInterstitialAd.setRewardListener(new AdEventListener() {

                @Override
                public void onAdShow() {
                    // Impress
                    ImpressionReporter.getInstance().reportImpress(getTrackerInfo());
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onRewardedInterAdPlayStart();
                    }
                }

                @Override
                public void onAdVideoStart() {
                    // onAdVideoStart forwards the same PlayStart call as onAdShow, and nothing
                    // here keeps both from reaching the listener for one show.
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onRewardedInterAdPlayStart();
                    }
                }

                @Override
                public void onAdVideoEnd() {
                }

                @Override
                public void onAdVideoError(AdError2 adError) {
                    if (mCustomBrimeVikEventListener != null) {
                        // The code is turned into a string with + "", so a null code reaches the
                        // listener as "null".
                        mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed(adError.getCode() + "", adError.getMessage());
                    }
                }


                @Override
                public void onAdClick() {
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onRewardedInterAdPlayClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onRewardedInterAdClosed();
                    }
                }

                @Override
                public void onDeeplinkCallback(boolean isSuccess) {

                }

                @Override
                public void onReward() {
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onReward();
                    }
                }
            });
            // recordAndShow is called only after the listener is in place, so early show events
            // are not missed.
            mRewardedInterstitialAd.recordAndShow();
        } else {
            // if show is called when isAdReady() == false, we send onRewardedInterAdPlayFailed
            if (mCustomBrimeVikEventListener != null) {
                mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed("4002",
                        ErrorCodes.getErrorCode("4002").getMessage());
            }
        }
    }

    @Override
    public boolean isAdReady() {
        // Uses the same readiness test as show, so true here means show takes the recordAndShow
        // path.
        if (mRewardedInterstitialAd != null
                && mRewardedInterstitialAd.isReady()) {
            return true;
        }
        return false;
    }

    @Override
    public String getNetworkName() {
        // Before a load, after a failure or after destroy the field is null, and the swallowed
        // NullPointerException yields null.
        try {
            return mRewardedInterstitialAd.getNetworkName3();
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    @Override
    public String getNetworkPlacementId() {
        try {
            return mRewardedInterstitialAd.getNetworkPlacementId2();
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    @Override
    public void destroy() {
        if (mRewardedInterstitialAd != null) {
            // Listeners are cleared on the ad before the reference is dropped, and a second
            // destroy does nothing.
            mRewardedInterstitialAd.setRewardListener(null);
            mRewardedInterstitialAd.setLoadListener(null);
            mRewardedInterstitialAd = null;
        }
    }
}

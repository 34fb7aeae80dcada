/*
 * Drives a RewardVideoAd for the mediation layer. loadMediationAd rejects an empty unit_id with
 * 3003; otherwise it loads immediately, or requests SDK initialisation and loads after a delay. A
 * successful load copies price, tracker key and network type into the tracker info and tells
 * mLoadListener, and a failed one clears the ad. show attaches a new event listener and calls
 * recordAndShow only when isReady holds, forwarding events to mCustomRewardVideoEventListener;
 * otherwise it reports 4002. destroy clears both listeners and the ad, after which isAdReady
 * returns false.
 */
package org.syvato.mediation.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdError2;
import ads.AdEventListener;
import ads.AdLoadListener;

import rewardvideo.RewardVideoAd;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.rewardVideoAd.BaseRewardVideoAdapter;

public final class CeresRewardVideoAdapter extends BaseRewardVideoAdapter {

    private static final String TAG = "Luna.CeresRewardVideoAdapter";
    /**
     * Null before the first load, after a failed load and after destroy. Readers check for the
     * null case or catch it.
     */
    private volatile RewardVideoAd mRewardedAd;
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
        // A missing key gives null, and a null or empty id is rejected before any ad object
        // exists.
        mUnitId = (String) localMap.get("unit_id");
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
            // Runs startLoadAd after the 200 delay whether or not initialisation has completed.
            SdkContext.getInstance().runOnMainDelay(() -> startLoadAd(), 200);
        }
    }

    private void startLoadAd() {
        // A new ad object is created per load, and the previous one is replaced without clearing
        // its listeners.
        mRewardedAd = new RewardVideoAd(mUnitId);
        // set up reward video load listener.
        mRewardedAd.setLoadListener(new AdLoadListener() {

            @Override
            public void onAdLoaded() {
                // Skips all reporting when the ad was cleared, for example by destroy, before the
                // load finished.
                if (mRewardedAd != null) {

                    getTrackerInfo().setRevenue(mRewardedAd.getPrice());
                    getTrackerInfo().setCurrency(mRewardedAd.getTrackerKey());
                    getTrackerInfo().setPrecisionType(mRewardedAd.getNetworkType());

                    logRealResponse(200, "fill", mRewardedAd.getNetworkName3(), mRewardedAd.getNetworkPlacementId2());
                    if (mLoadListener != null) {
                        // The listener receives null, and the ad stays in mRewardedAd until show.
                        mLoadListener.onAdLoaded(null);
                    }
                }
            }

            @Override
            public void onAdLoadFail(AdError2 adError) {
                // Only the log uses the parsed number, and the listener gets the raw code. So
                // "E12" is logged as -200 but forwarded as "E12", and a null code is forwarded as
                // "null".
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
                // Clearing the ad after a failure makes isAdReady false and sends show to the 4002
                // branch.
                mRewardedAd = null;
            }
        });

        mRewardedAd.load();
        logRealRequest();
    }

    @Override
    public void show(Activity activity) {
        // just check isAdReady() before we do show
        if (mRewardedAd != null &&
                mRewardedAd.isReady()) {
            // A new flag is made per show, so each show can send one PlayStart. compareAndSet lets
            // only the first of onAdShow and onAdVideoStart pass, even if they arrive on different
            // threads.
            final AtomicBoolean playStartSent = new AtomicBoolean(false);
            mRewardedAd.setRewardListener(new AdEventListener() {

                @Override
                public void onAdShow() {
                    // Impress
                    ImpressionReporter.getInstance().reportImpress(getTrackerInfo());
                    // onAdShow and onAdVideoStart both forward PlayStart; only the first one per
                    // show reaches the listener.
                    if (mCustomRewardVideoEventListener != null && playStartSent.compareAndSet(false, true)) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onAdVideoStart() {
                    if (mCustomRewardVideoEventListener != null && playStartSent.compareAndSet(false, true)) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onAdVideoEnd() {
                }

                @Override
                public void onAdVideoError(AdError2 adError) {
                    if (mCustomRewardVideoEventListener != null) {
                        // The code is turned into a string with + "", so a null code arrives as
                        // "null".
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed(adError.getCode() + "", adError.getMessage());
                    }
                }

                @Override
                public void onAdClick() {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onDeeplinkCallback(boolean isSuccess) {

                }

                @Override
                public void onReward() {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onReward();
                    }
                }
            });
            // The listener is in place before recordAndShow, so early events are not lost.
            mRewardedAd.recordAndShow();
        } else {
            // if show is called when isAdReady() == false, we send onRewardedVideoAdPlayFailed
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("4002",
                        ErrorCodes.getErrorCode("4002").getMessage());
            }
        }
    }

    @Override
    public boolean isAdReady() {
        // Uses the same readiness test as show, so true here means show takes the recordAndShow
        // path.
        return mRewardedAd != null &&
                mRewardedAd.isReady();
    }

    @Override
    public String getNetworkName() {
        // Returns null when no ad is held, because the NullPointerException is swallowed.
        try {
            return mRewardedAd.getNetworkName3();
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
            return mRewardedAd.getNetworkPlacementId2();
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    @Override
    public void destroy() {
        // Listeners are detached before the reference is dropped, and repeated calls do nothing.
        if (mRewardedAd != null) {
            mRewardedAd.setRewardListener(null);
            mRewardedAd.setLoadListener(null);
            mRewardedAd = null;
        }
    }
}

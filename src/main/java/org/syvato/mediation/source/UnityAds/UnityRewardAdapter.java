/*
 * Loads and shows Unity Ads rewarded videos through the static UnityAds API, following the same
 * load-then-show flow as the interstitial adapter. loadNetworkAd checks the placement id, takes
 * any bidding result from the params, starts initialization and loads. With non-empty bid markup,
 * the load carries that markup and a fresh objectId; otherwise it is a plain placement load. The
 * load listener sets isAdReady; show clears it and passes the stored objectId. Show events go to
 * mCustomRewardVideoEventListener, and onReward fires only for a completed view.
 */
package org.syvato.mediation.source.UnityAds;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;

import ads.AdErrorFactory;
import app.ad2.AdItem;
import app.util6.UuidGenerator;

public class UnityRewardAdapter extends RewardVideoAdapter {
    private static final String TAG = "Ceres.UnityRewardAdapter";
    /**
     * True only between a successful load and the next show or failed load.
     */
    private final AtomicBoolean isAdReady = new AtomicBoolean();
    /**
     * Assigned only on bidding loads and passed to the show options, linking the show to the
     * bid-based load.
     */
    private volatile String objectId;
    @Override
    public String getAdapterTag() {
        return "unr";
    }

    @Override
    public String getNetworkTag() {
        return UnityInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getNetworkId() {
        return UnityInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return UnityInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterVersion() {
        return UnityInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> params) {
        if (TextUtils.isEmpty(mPlacementId)) {
            String errorCode = "10040";
            String errorMessage = "Unity reward unitId is empty.";
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(errorCode, errorMessage);
            }
            return;
        }
        // A non-AdItem value under "BIDDING_RESULT" throws ClassCastException at the cast below.
        if (params != null && params.containsKey("BIDDING_RESULT")) {
            Object obj = params.get("BIDDING_RESULT");
            if (obj != null) {
                bidPayload = (AdItem) obj;
            }
        }

        // The load does not wait on these empty callbacks; it starts right after this call.
        UnityInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String error) {

            }
        });





        // The load runs on the calling thread, and results come back through the listener created
        // in startLoadAd.
        startLoadAd();
    }

    private void startLoadAd() {
        IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // Readiness is set before mLoadListener is notified, so the host sees isAdReady as
                // true inside onAdLoaded.
                isAdReady.set(true);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                isAdReady.set(false);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(error.toString(), message);
                }
            }
        };
        // The bidding path needs non-empty markup on the payload. The markup itself is
        // taken from getAdBidder.
        if (bidPayload != null && !TextUtils.isEmpty(bidPayload.getAdBidder())) {
            // A new id is made for every bidding load and is sent again at show time.
            objectId = UuidGenerator.generateUuidAlt();
            UnityAdsLoadOptions options = new UnityAdsLoadOptions();
            options.setAdMarkup(bidPayload.getAdBidder());
            options.setObjectId(objectId);//设置唯一标识符
            // An exception from the bidding load is reported as "10120"; the plain load below is
            // not wrapped.
            try {
                UnityAds.load(mPlacementId, options, loadListener);

            } catch (Exception e) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10120", AdErrorFactory.fromCode("10120").getMessage());
                }
            }
        } else {
            UnityAds.load(mPlacementId, loadListener);
        }
    }

    @Override
    public void show(Activity waterFallActivity) {
        // A null activity is reported as a play failure "10510", and nothing is shown.
        if (null == waterFallActivity) {
            if (null != mCustomRewardVideoEventListener) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("10510", "activity is null");
            }
            return;
        }
        IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                // The SDK error enum's name and message are passed through as the failure code and
                // text.
                if (null != mCustomRewardVideoEventListener) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed(unityAdsShowError.toString(), s1);
                }

            }

            @Override
            public void onUnityAdsShowStart(String s) {
                if (null != mCustomRewardVideoEventListener) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onUnityAdsShowClick(String s) {
                if (null != mCustomRewardVideoEventListener) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                // Example: a SKIPPED completion state grants no reward, yet play end and closed
                // still fire below; only COMPLETED calls onReward, and it does so before those two
                // events.
                if (unityAdsShowCompletionState.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                    if (null != mCustomRewardVideoEventListener) {
                        mCustomRewardVideoEventListener.onReward();
                    }
                }
                // Play end is always reported before closed, whatever the completion state.
                if (null != mCustomRewardVideoEventListener) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayEnd();
                    mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                }

            }
        };
        UnityAdsShowOptions options = new UnityAdsShowOptions();
        options.setObjectId(objectId);

        // The flag is cleared before showing, so each load allows one show.
        isAdReady.set(false);
        UnityAds.show(waterFallActivity, mPlacementId, options, showListener);

    }

    @Override
    public boolean isAdReady() {
        return isAdReady.get();
    }

    /**
     * Nothing is held per ad, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}

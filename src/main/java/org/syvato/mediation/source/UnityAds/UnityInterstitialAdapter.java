/*
 * Loads and shows Unity Ads interstitials through the static UnityAds API. loadNetworkAd checks
 * the placement id, takes any bidding result from the params, starts initialization and loads.
 * With non-empty bid markup, the load carries that markup and a fresh objectId; otherwise it is a
 * plain placement load. The load listener sets isAdReady and reports to mLoadListener. show clears
 * the flag, passes the stored objectId in its options so the show matches a bidding load, and maps
 * the SDK show events to mCustomInterstitialEventListener.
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
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;

import ads.AdError2;
import ads.AdErrorFactory;
import app.ad2.AdItem;
import app.util6.UuidGenerator;

public class UnityInterstitialAdapter extends InterstitialAdapter {
    private static final String TAG = "Ceres.UnityInterstitialAdapter";
    /**
     * True only between a successful load and the next show or failed load; isAdReady reads it
     * without locking.
     */
    private final AtomicBoolean isAdReady = new AtomicBoolean();
    /**
     * Assigned only on bidding loads; show sends whatever value it holds, so for a plain load it
     * may be null.
     */
    private volatile String objectId;//用于在 UnityAdsShowOptions 中设置参数

    @Override
    public String getAdapterTag() {
        return "un1";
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
            String errorMessage = "Unity Interstitial unitId is empty.";
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(errorCode, errorMessage);
            }
            return;
        }
        // The value is cast to AdItem, so any other type under this key throws ClassCastException
        // here.
        if (params != null && params.containsKey("BIDDING_RESULT")) {
            Object obj = params.get("BIDDING_RESULT");
            if (obj != null) {
                bidPayload = (AdItem) obj;
            }
        }

        // The callbacks are empty, so the load below runs immediately whatever the state of
        // initialization.
        UnityInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String error) {

            }
        });


        // Unlike the banner, the load runs on the calling thread; the SDK reports back through the
        // listener built in startLoadAd.
        startLoadAd();
    }

    private void startLoadAd() {
        IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // Readiness is set before the listener is told, so a caller reacting to onAdLoaded
                // already sees isAdReady as true.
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
        // Example: a payload whose getAdBidder returns "" takes the plain branch below, exactly as
        // if no bidding result had been passed.
        if (bidPayload != null && !TextUtils.isEmpty(bidPayload.getAdBidder())) {
            objectId = UuidGenerator.generateUuidAlt();
            UnityAdsLoadOptions options = new UnityAdsLoadOptions();
            options.setAdMarkup(bidPayload.getAdBidder());
            options.setObjectId(objectId);//设置唯一标识符
            // Only the bidding load is guarded; an exception here is reported as "10120" with the
            // message from AdErrorFactory.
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
        // A null activity is reported through onInterstitialAdLoaded with the "10530" error, and
        // nothing is shown.
        if (null == waterFallActivity) {
            if (null != mCustomInterstitialEventListener) {
                mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCode("10530"));
            }
            return;
        }
        IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                if (mCustomInterstitialEventListener != null) {
                    // Show failures are wrapped into AdError2 with the error enum's name and the
                    // SDK message.
                    AdError2 adError = new AdError2(unityAdsShowError.toString(), s1);
                    mCustomInterstitialEventListener.onInterstitialAdLoaded(adError);
                }
            }

            @Override
            public void onUnityAdsShowStart(String s) {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onUnityAdsShowClick(String s) {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdClick();
                }
            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                // Completion reports video end and then close, whatever completion state the SDK
                // gives.
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdVideoEnd();

                    mCustomInterstitialEventListener.onInterstitialAdClose();
                }
            }
        };


        UnityAdsShowOptions options = new UnityAdsShowOptions();
        options.setObjectId(objectId);

        // The flag is cleared before showing, so one successful load allows one show; the next
        // show needs another load.
        isAdReady.set(false);
        UnityAds.show(waterFallActivity, mPlacementId, options, showListener);

    }

    @Override
    public boolean isAdReady() {
        return isAdReady.get();
    }

    /**
     * Nothing is released here, since loads and shows go through the static SDK and no per-ad
     * object is held.
     */
    @Override
    public void destroy() {

    }
}

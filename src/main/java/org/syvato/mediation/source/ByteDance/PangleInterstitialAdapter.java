/*
 * Adapts Pangle interstitial ads to the InterstitialAdapter contract. loadNetworkAd validates the
 * placement id, creates the request and asks PangleInitManager to initialise the SDK. On success,
 * startLoadAd posts the SDK load. The loaded PAGInterstitialAd is held in mInterstitialAd, which
 * drives isAdReady. show attaches the interaction listener and displays the ad. Dismissal or
 * destroy clears the ad, so a new load is needed before the next show.
 */
package org.syvato.mediation.source.ByteDance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import java.util.Map;

import ads.AdErrorFactory;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;

/**
 * pangle 插屏广告兼容
 */
public class PangleInterstitialAdapter extends InterstitialAdapter {

    private static final String TAG = "Ceres.PangleInterstitialAdapter";

    /**
     * Volatile because it is written from SDK callbacks and read by isAdReady and show; null means
     * nothing is ready to show.
     */
    private volatile PAGInterstitialAd mInterstitialAd;
    /**
     * Created in loadNetworkAd before init starts, so it already exists when the posted load reads
     * it.
     */
    private PAGInterstitialRequest mRequest;

    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getContext();

        if (context == null) {
            context = AppContextProvider.getAppContext();
        }

        if (context == null) {
            if (mLoadListener != null) mLoadListener.onAdLoadError("10030", "context is null");
            return;
        }

        PAGInterstitialAdLoadListener listener = new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {

                // The reported message carries only the code and drops the SDK's text; for
                // example, code 3 gives "failed to receive Pangle ad: 3".
                String errorMsg = "failed to receive Pangle ad: " + code;

                // 广告加载失败
                mInterstitialAd = null;

                if (mLoadListener != null) mLoadListener.onAdLoadError(String.valueOf(code), errorMsg);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {

                // 保存广告实例，可用于在展示时调用
                mInterstitialAd = pagInterstitialAd;

                if(mLoadListener != null) mLoadListener.onAdLoaded(null);
            }
        };

        // The listener is built first and captured by the posted lambda; the SDK load itself runs
        // through AppContextProvider.
        AppContextProvider.getInstance().post(() -> PAGInterstitialAd.loadAd(mPlacementId, mRequest, listener));
    }

    @Override
    public void loadNetworkAd(Map<String, Object> serverExtras) {

        // A null or empty placement id fails with 10040 before any request or init happens.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) mLoadListener.onAdLoadError("10040", "AppLovin interstitial unitId is empty.");
            return;
        }

        mRequest = new PAGInterstitialRequest();

        PangleInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {

            @Override
            public void initFail(String error) {
                // Init failures surface as load errors with code 10300 and the init manager's
                // message.
                if (mLoadListener != null) mLoadListener.onAdLoadError("10300", error);
            }

            @Override
            public void initSuccess() {
                startLoadAd();
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Ready means a loaded ad is stored and has not yet been dismissed or destroyed.
        return (mInterstitialAd != null);
    }

    @Override
    public void show(final Activity activity) {

        // With an ad and an activity, the listener is attached just before showing; otherwise
        // error 10530 is passed to onInterstitialAdLoaded.
        if (mInterstitialAd != null && activity != null) {
            if (isAdReady()) {
                mInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (mCustomInterstitialEventListener != null) mCustomInterstitialEventListener.onInterstitialAdClick();
                    }

                    @Override
                    public void onAdShowed() {
                        if (mCustomInterstitialEventListener != null) mCustomInterstitialEventListener.onInterstitialAdShow();
                    }

                    @Override
                    public void onAdDismissed() {
                        // Clearing the ad on dismissal makes isAdReady false, so another load is
                        // needed before the next show.
                        mInterstitialAd = null;
                        if (mCustomInterstitialEventListener != null) mCustomInterstitialEventListener.onInterstitialAdClose();
                    }
                });

                mInterstitialAd.show(activity);
            }
        } else {
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCode("10530"));
            }
        }
    }

    @Override
    public void destroy() {

        // Only detaches the listener and drops references, with no SDK destroy call; mRequest
        // stays set when no ad was loaded.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdInteractionListener(null);
            mInterstitialAd = null;
            mRequest = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "pg1";
    }

    @Override
    public String getNetworkId() {
        return PangleInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkTag() {
        return PangleInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getNetworkName() {
        return PangleInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterVersion() {
        return PangleInitManager.getInstance().getAdapterVersion();
    }

}

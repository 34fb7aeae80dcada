/*
 * Adapts Pangle app-open ads to the SplashAdapter contract. loadNetworkAd checks the placement id
 * and initialises the SDK through PangleInitManager. startLoadAd then builds the request and posts
 * the SDK load. A loaded PAGAppOpenAd is stored, wired to the splash event listener and reported.
 * show displays it, and dismissal or destroy clears it, which turns isAdReady false.
 */
package org.syvato.mediation.source.ByteDance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

import java.util.Map;

import ads.AdErrorFactory;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.splash.SplashAdapter;

/**
 * pangle splash 开屏广告兼容
 */
public class PangleSplashAdapter extends SplashAdapter {

    private static final String TAG = "Ceres.PangleSplashAdapter";
    /**
     * Written by the load and dismiss callbacks and by destroy; non-null means an ad is ready to
     * show.
     */
    private         PAGAppOpenAd        pagAppOpenAd;
    private         PAGAppOpenRequest   mRequest;

    /**
     * Shows, clicks and dismissals go to mCustomSplashEventListener when one is set; dismissal
     * drops the ad first, so isAdReady is already false when onSplashAdDismiss runs.
     */
    private void registerListener() {
        if (pagAppOpenAd == null) return;
        pagAppOpenAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (mCustomSplashEventListener != null) mCustomSplashEventListener.onSplashAdClick();
            }

            @Override
            public void onAdShowed() {
                if (mCustomSplashEventListener != null) mCustomSplashEventListener.onSplashAdShow();
            }

            @Override
            public void onAdDismissed() {
                pagAppOpenAd = null;
                if (mCustomSplashEventListener != null) mCustomSplashEventListener.onSplashAdDismiss();
            }
        });
    }

    private void startLoadAd() {
        // Uses the current context, then the application context; if both are null the load fails
        // with 10030 before any request is created.
        Context context = AppContextProvider.getInstance().getContext();

        if (context == null) {
            context = AppContextProvider.getAppContext();
        }

        if (context == null) {
            if (mLoadListener != null) mLoadListener.onAdLoadError("10030", "context is null");
            return;
        }

        mRequest = new PAGAppOpenRequest();

        PAGAppOpenAdLoadListener listener = new PAGAppOpenAdLoadListener() {

            @Override
            public void onError(int code, String message) {
                if (mLoadListener != null) mLoadListener.onAdLoadError(String.valueOf(code), message);
            }

            @Override
            public void onAdLoaded(PAGAppOpenAd appOpenAd) {
                // The ad is stored before registerListener, which needs it non-null to attach
                // callbacks, and before success is reported with a null argument.
                pagAppOpenAd = appOpenAd;

                registerListener();

                if (mLoadListener != null) mLoadListener.onAdLoaded(null);
            }
        };

        // The request and listener are built before the post and read when the task runs on
        // AppContextProvider.
        AppContextProvider.getInstance().post(new Runnable() {

            @Override
            public void run() {
                PAGAppOpenAd.loadAd(mPlacementId, mRequest, listener);
            }
        });
    }

    @Override
    public void loadNetworkAd(Map<String, Object> serverExtras) {
        // A null or empty placement id fails with 10040; an init failure is reported with 10300.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) mLoadListener.onAdLoadError("10040", "unitId is empty.");
            return;
        }

        PangleInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {

            @Override
            public void initFail(String error) {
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
        // True from a successful load until the ad is dismissed or destroy.
        return pagAppOpenAd != null;
    }

    @Override
    public void show(Activity activity) {
        // Needs both a stored ad and an activity; otherwise onSplashAdShowFailed receives error
        // 10510 and nothing is shown.
        if (pagAppOpenAd != null && activity != null) {
            pagAppOpenAd.show(activity);
        } else {
            if (mCustomSplashEventListener != null) {
                mCustomSplashEventListener.onSplashAdShowFailed(AdErrorFactory.fromCode("10510"));
            }
        }
    }

    @Override
    public void destroy() {
        // Detaches the listener only when an ad exists, but always clears both fields, so destroy
        // can be called before a load or more than once.
        if (pagAppOpenAd != null) {
            pagAppOpenAd.setAdInteractionListener(null);
        }
        pagAppOpenAd = null;
        mRequest = null;
    }

    @Override
    public String getAdapterTag() {
        return "pgs";
    }

    @Override
    public String getNetworkId() {
        // Identity and version values come from the shared PangleInitManager, the same as for the
        // other Pangle adapters.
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

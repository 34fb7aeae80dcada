/*
 * Connects an app-open unit from the ads SDK, an AdController, to the mediation layer's splash
 * contract. loadMediationAd validates the unit id and checks the init state. startLoadAd creates a
 * fresh controller, fills the tracker info from it when the load succeeds, and forwards the load
 * outcome to mLoadListener. show attaches an event callback only when the controller reports an
 * available ad, reports the impression and forwards show, click, dismiss and error events to
 * mCustomSplashEventListener. destroy clears both callbacks and drops the controller. mUnitId
 * starts as "", so getMediationPlacementId returns "" before any load.
 */
package org.syvato.mediation.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

import org.syvato.mediation.mediation.appOpenAd.CustomSplashAdapter;

import ads.AdError2;
import ads.AdEventListener;
import ads.AdLoadListener;
import ads.splash.AdController;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;

/**
 * mediation开屏实现类
 */
public final class CeresSplashAdapter extends CustomSplashAdapter {
    // 日志TAG
    private static final String TAG = "Luna.CeresSplashAdapter";

    // 广告单元id
    private volatile String mUnitId = "";
    // 广告对象
    private volatile AdController mAppOpenAd;

    /**
     * 开始请求广告
     */
    private void startLoadAd() {

        // Each call replaces mAppOpenAd with a new controller; an earlier one is not cleaned up
        // here.
        mAppOpenAd = new AdController(mUnitId);
        mAppOpenAd.setLoadCallback(new AdLoadListener() {
            // The tracker takes its revenue from getPrice, its currency from getTrackerId and its
            // precision from getTrackerState. These are stored before the fill is logged and
            // success is reported, so the later impression report carries them.
            @Override
            public void onAdLoaded() {
                // 记录真实上报的收益值
                getTrackerInfo().setRevenue(mAppOpenAd.getPrice());
                // 币种
                getTrackerInfo().setCurrency(mAppOpenAd.getTrackerId());
                // 精度
                getTrackerInfo().setPrecisionType(mAppOpenAd.getTrackerState());
                // 记录客户端上报
                logRealResponse(200, "fill", mAppOpenAd.getNetworkName4(), mAppOpenAd.getNetworkPlacementId3());
                // 回调给外部加载成功回调
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdLoadFail(AdError2 error) {
                // -200 is the code logged when the SDK code is not numeric or is null; for
                // example, "2" is logged as 2. The load listener still gets the raw code as a
                // string.
                int errorCodeInt = -200;
                try {
                    errorCodeInt = Integer.parseInt(error.getCode());
                } catch (NumberFormatException e) {
                    // 数字格式转换异常，处理错误，一般这个情况不会发生
                }
                // 记录客户端上报
                logRealResponse(errorCodeInt, error.getMessage());
                // 回调给外部加载失败回调
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + error.getCode(), error.getMessage());
                }
            }
        });
        mAppOpenAd.load();
        // 记录客户端上报（即将向对应平台发起请求）
        logRealRequest();
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        // Both callbacks are detached before the reference is dropped, so no load or show events
        // reach this adapter after destroy.
        if (mAppOpenAd != null) {
            mAppOpenAd.setShowCallback(null);
            mAppOpenAd.setLoadCallback(null);
            mAppOpenAd = null;
        }
    }

    /**
     * access for getting a mediation’s name
     *
     * @return 用于广告网络后台统计的 mediation name
     */
    @Override
    public String getMediationName() {
        return CeresInitManager.getInstance().getMediationName();
    }

    /**
     * access for getting a mediation unit ID
     *
     * @return 用于广告网络后台统计的 mediation unit id
     */
    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    /**
     * access for getting a mediation sdk version
     *
     * @return 用户广告网络后台统计的 mediation sdk 版本号
     */
    @Override
    public String getMediationSDKVersion() {
        return CeresInitManager.getInstance().getMediationVersion();
    }

    /**
     * access for getting a third party’s name,like admob
     *
     * @return 用于广告网络后台统计的 third party name
     */
    @Override
    public String getNetworkName() {
        // Returns null when no controller exists or when the SDK getter throws
        // NullPointerException.
        if (mAppOpenAd != null) {
            try {
                return mAppOpenAd.getNetworkName4();
            } catch (NullPointerException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * access for getting a third party unit ID
     *
     * @return 用于广告网络后台统计的 third party unit id
     */
    @Override
    public String getNetworkPlacementId() {
        if (mAppOpenAd != null) {
            try {
                return mAppOpenAd.getNetworkPlacementId3();
            } catch (NullPointerException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 广告是否准备好可展示
     *
     * @return true 准备好了，外面需要展示
     */
    @Override
    public boolean isAdReady() {
        // Ready only when the controller exists and has an ad available, the same test as show().
        return mAppOpenAd != null && mAppOpenAd.isAvailable();
    }

    /**
     * 加载mediation广告Mediation实现类
     *
     * @param localExtra 加载时需要的自定义参数的map
     */
    @Override
    public void loadMediationAd(Map<String, Object> localExtra) {
        // A missing key, a null value or an empty string all fail the check below; a value that is
        // not a String throws ClassCastException.
        mUnitId = (String) localExtra.get("unit_id");
        // 判断广告id不为空
        if (TextUtils.isEmpty(mUnitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty.");
            }
            return;
        }
        // 需要初始化成功再做其他逻辑
        if (CeresInitManager.sInitSuccess) {
            // With the SDK ready, the load starts at once. Otherwise init is requested without a
            // callback and startLoadAd runs after 200 ms on the main thread, whatever the init
            // outcome is by then.
            startLoadAd();
        } else {
            // 初始化失败再初始化一次但是不用结果
            CeresInitManager.getInstance().initSDK(SdkContext.getContext(), null);
            // 延时200ms 重试加载 因为重试加载的时候如果之前的初始化是成功的这次的初始化其实就没啥用了。
            SdkContext.getInstance().runOnMainDelay(() -> startLoadAd(), 200L);
        }
    }

    /**
     * 展示开屏广告
     *
     * @param activity 上下文
     */
    @Override
    public void show(Activity activity) {
        // When no ad is available, the splash listener receives error code 4003 and the controller
        // is not shown.
        if (mAppOpenAd == null || !mAppOpenAd.isAvailable()) {
            // 展示失败，没准备好
            if (mCustomSplashEventListener != null) {
                mCustomSplashEventListener.onAdShowError(ErrorCodes.getErrorCode("4003"));
            }
            return;

        }
        // The show callback is set just before show(), so events from this show reach this
        // listener.
        mAppOpenAd.setShowCallback(new AdEventListener() {
            @Override
            public void onAdShow() {
                // 记录客户端上报展示请求（打点统计）
                ImpressionReporter.getInstance().reportImpress(getTrackerInfo());
                // The impression is reported before the listener hears about the show.
                if (mCustomSplashEventListener != null) {
                    // 展示成功
                    mCustomSplashEventListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (mCustomSplashEventListener != null) {
                    // 广告点击事件
                    mCustomSplashEventListener.onSplashAdClick();
                }
            }

            @Override
            public void onAdClose() {
                // A close from the SDK is passed on as a splash dismiss.
                if (mCustomSplashEventListener != null) {
                    // 广告关闭事件
                    mCustomSplashEventListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdVideoError(AdError2 error) {
                // The SDK error is converted into the mediation layer's own AdError2, keeping its
                // code and message.
                if (mCustomSplashEventListener != null) {
                    // 广告展示错误事件
                    mCustomSplashEventListener.onAdShowError(new org.syvato.mediation.mediation.basic.api.AdError2(error.getCode(), error.getMessage()));
                }
            }

            @Override
            public void onAdVideoStart() {

            }

            @Override
            public void onAdVideoEnd() {

            }

            // Reward, video start, video end and deeplink events are not forwarded for splash ads.
            @Override
            public void onReward() {

            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess) {
            }
        });
        mAppOpenAd.show();
    }
}

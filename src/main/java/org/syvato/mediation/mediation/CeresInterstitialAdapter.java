/*
 * Connects an interstitial unit from the ads SDK to the mediation layer's interstitial contract.
 * loadMediationAd validates the unit id and checks the init state. startLoadAd creates a fresh
 * InterstitialAd, attaches a load listener that copies revenue data into the tracker info and
 * forwards the outcome to mLoadListener, and then starts the load. show attaches an event listener
 * only when the ad is ready, reports the impression, and forwards show, click, close, error and
 * reward events. destroy detaches both listeners and drops the ad, after which isAdReady returns
 * false and the network getters return null.
 */
package org.syvato.mediation.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

import ads.AdError2;
import ads.AdEventListener;
import ads.AdLoadListener;
import app.ads4.InterstitialAd;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.interAd.CustomInterstitialAdapter;

/**
 * mediation插屏广告实现类
 */
public final class CeresInterstitialAdapter extends CustomInterstitialAdapter {
    // 日志TAG
    private static final String TAG = "Luna.CeresInterstitialAdapter";

    // 广告单元Id
    private volatile String mUnitId;
    // 广告对象
    private volatile InterstitialAd mInterstitialAd;

    /**
     * 开始请求广告
     */
    private void startLoadAd() {
        // Each call replaces mInterstitialAd with a new object; any earlier instance is not
        // destroyed here.
        mInterstitialAd = new InterstitialAd(mUnitId);
        // The load listener is attached before load() so that it is in place when the SDK reports
        // the result.
        mInterstitialAd.setLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoadFail(AdError2 error) {
                // -200 is the code logged when the SDK code is not numeric. For example, "1001" is
                // logged as 1001, while a text or null code stays -200. The listener still
                // receives the raw code as a string, and a null code becomes "null".
                int errorCodeInt = -200;
                try {
                    errorCodeInt = Integer.parseInt(error.getCode());
                } catch (NumberFormatException e) {
                    // 数字格式转换异常，处理错误，一般这个情况不会发生
                }
                // 记录客户端上报
                logRealResponse(errorCodeInt, error.getMessage());

                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdLoaded() {
                // The check covers the field having been cleared by destroy before this callback
                // arrived; in that case no fill is logged and no success is reported.
                if (mInterstitialAd != null) {
                    // The tracker info is filled here, before success is reported, so the
                    // impression reported later from show carries these bid, currency and price
                    // values.
                    getTrackerInfo().setPrecisionType(mInterstitialAd.getBidType());
                    getTrackerInfo().setCurrency(mInterstitialAd.getCurrency());
                    getTrackerInfo().setRevenue(mInterstitialAd.getPrice());
                    // 记录客户端上报
                    logRealResponse(200, "fill", mInterstitialAd.getNetworkName(), mInterstitialAd.getNetworkPlacementId());
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(null);
                    }
                }
            }
        });
        mInterstitialAd.load();
        logRealRequest();
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        // The listeners are cleared before the reference is dropped, so the SDK object keeps no
        // callbacks into this adapter.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setLoadListener(null);
            mInterstitialAd = null;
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
        // Returns null when no ad exists or when the SDK getter throws NullPointerException; other
        // exceptions propagate.
        if (mInterstitialAd != null) {
            try {
                return mInterstitialAd.getNetworkName();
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
        if (mInterstitialAd != null) {
            try {
                return mInterstitialAd.getNetworkPlacementId();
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
        // Uses the same two conditions that show checks before it displays anything.
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    /**
     * 加载mediation广告Mediation实现类
     *
     * @param localExtra 加载时需要的自定义参数的map
     */
    @Override
    public void loadMediationAd(Map<String, Object> localExtra) {
        // A missing key or a null value casts to null and, like an empty string, fails the check
        // below. A value that is not a String throws ClassCastException.
        mUnitId = (String) localExtra.get("unit_id");
        // 判断广告id不为空
        if (TextUtils.isEmpty(mUnitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "Ceres mediation unitId is empty.");
            }
            return;
        }
        // 需要初始化成功再做其他逻辑
        if (CeresInitManager.sInitSuccess) {
            // With the SDK ready, the load starts at once. Otherwise the else branch requests init
            // without a callback and runs startLoadAd on the main thread after 200 ms; startLoadAd
            // does not check sInitSuccess again, so it runs whatever the init state is by then.
            startLoadAd();
        } else {
            // 初始化失败再初始化一次但是不用结果
            CeresInitManager.getInstance().initSDK(SdkContext.getContext(), null);
            // 延时200ms 重试加载 因为重试加载的时候如果之前的初始化是成功的这次的初始化其实就没啥用了。
            SdkContext.getInstance().runOnMainDelay(() -> startLoadAd(), 200L);
        }
    }

    /**
     * 展示插屏广告
     *
     * @param activity 上下文
     */
    @Override
    public void show(Activity activity) {
        // When the ad is not ready, the event listener receives error code 4003 and no listener is
        // attached to the SDK object.
        if (mInterstitialAd == null || !mInterstitialAd.isReady()) {
            // 展示失败，没准备好
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdVideoError(ErrorCodes.getErrorCode("4003"));
            }
            return;

        }
        // The event listener is set just before showAndReport, so this show's events reach it; a
        // later show replaces it.
        mInterstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdShow() {
                // 记录客户端上报展示请求（打点统计）
                ImpressionReporter.getInstance().reportImpress(getTrackerInfo());

                // The impression is reported to revenue tracking before the mediation listener
                // hears about the show.
                if (mCustomInterstitialEventListener != null) {
                    // 展示成功
                    mCustomInterstitialEventListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (mCustomInterstitialEventListener != null) {
                    // 广告点击事件
                    mCustomInterstitialEventListener.onInterstitialAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (mCustomInterstitialEventListener != null) {
                    // 广告关闭事件
                    mCustomInterstitialEventListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdVideoError(AdError2 error) {
                // The SDK error is converted into the mediation layer's own AdError2, keeping its
                // code and message.
                if (mCustomInterstitialEventListener != null) {
                    // 广告展示错误事件
                    mCustomInterstitialEventListener.onInterstitialAdVideoError(new org.syvato.mediation.mediation.basic.api.AdError2(error.getCode(), error.getMessage()));
                }
            }

            // Video start, video end and deeplink results are not forwarded for interstitials.
            @Override
            public void onAdVideoStart() {

            }

            @Override
            public void onAdVideoEnd() {

            }

            @Override
            public void onReward() {
                // Unlike the splash adapter, reward events are passed on to the interstitial
                // listener.
                if (mCustomInterstitialEventListener != null) {
                    // 奖励回调
                    mCustomInterstitialEventListener.onReward();
                }
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess) {
            }
        });
        mInterstitialAd.showAndReport();
    }
}

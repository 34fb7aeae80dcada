package org.syvato.mediation.mediation;

import android.view.View;

import java.util.Map;

import org.syvato.mediation.mediation.bannerAd.BannerAdapter;
import org.syvato.mediation.mediation.basic.SdkContext;

import ads.AdConfigBase;
import ads.AdError2;
import ads.banner.BannerAdData;
import ads.banner.BannerAdWrapper;
import ads.banner.BannerShowListener;
import ads.banner.BannerViewListener;

/**
 * mediation banner实现类
 */
public final class CeresBannerAdapter extends BannerAdapter {
    // 日志TAG
    private static final String TAG = "Luna.CeresBannerAdapter";

    // 广告id
    private volatile String mPlacementId;
    // 广告实例
    private volatile BannerAdWrapper bannerAd;
    // 广告视图
    private volatile View mBannerView;

    /**
     * 开始请求广告
     * @param localExtra 本地额外数据
     */
    private void startLoadAd(Map<String, Object> localExtra) {
        // The "SIZE" extra is copied as a string. A present key whose value is null is skipped.
        AdConfigBase bannerConfig = new BannerAdData();
        if (localExtra.containsKey("SIZE")) {
            Object size = localExtra.get("SIZE");
            if (size != null) {
                bannerConfig.extras.put("SIZE", size.toString());
            }
        }
        // Every load creates a fresh wrapper in bannerAd. destroy() acts on whichever wrapper is
        // current.
        bannerAd = new BannerAdWrapper(mPlacementId);

        bannerAd.setBannerListener(new BannerViewListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                // Revenue and network fields are read best-effort. Any exception is swallowed so
                // the view is still stored and onAdLoaded still fires.
                try {
                    getTrackerInfo().setPrecisionType(bannerAd.getTrackerFlag());
                    getTrackerInfo().setCurrency(bannerAd.getCurrency());
                    getTrackerInfo().setRevenue(bannerAd.getRevenue());
                    logRealResponse(200, "fill", bannerAd.getNetworkName5(), bannerAd.getNetworkPlacementId4());
                } catch (Exception e) {

                }

                // The view is stored before the listener is notified, so getBannerView() already
                // returns it inside onAdLoaded.
                mBannerView = bannerView;
                //加载成功回调
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }

                // The show listener is attached only after a successful load. Impressions are
                // reported from onBannerShow; clicks and closes are ignored.
                bannerAd.setShowListener(new BannerShowListener() {
                    @Override
                    public void onBannerShow() {
                        // 记录客户端上报展示请求
                        ImpressionReporter.getInstance().reportImpress(getTrackerInfo());
                    }

                    @Override
                    public void onBannerClick() {
                    }

                    @Override
                    public void onBannerClose() {
                    }
                });
            }

            @Override
            public void onBannerFailed(AdError2 error) {
                // 加载失败
                int errorCodeInt = -200;
                // -200 is the value logged when the error code is not numeric.
                try {
                    errorCodeInt = Integer.parseInt(error.getCode());
                } catch (NumberFormatException e) {
                    // 数字格式转换异常，处理错误，一般这个情况不会发生
                }
                // 记录客户端上报
                logRealResponse(errorCodeInt, error.getMessage());
                //加载失败回调
                if (mLoadListener != null) {
                    // String.valueOf passes "null" for a null code instead of throwing.
                    mLoadListener.onAdLoadError(String.valueOf(error.getCode()), error.getMessage());
                }
            }
        });

        // The request is logged after requestLoad, so a synchronous callback may log first.
        bannerAd.requestLoad(bannerConfig);
        // 记录客户端上报（即将向对应平台发起请求）
        logRealRequest();
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        // Cleanup runs whenever a wrapper exists, including one whose load failed or is
        // pending. bannerAd is not cleared, so the network getters may still query it.
        if (bannerAd != null) {
            bannerAd.setBannerListener(null);
            bannerAd.setShowListener(null);
            bannerAd.destroy();
            mBannerView = null;
        }
    }

    /**
     * 获取广告对应的视图
     *
     * @return 返回广告对应的视图，将广告加载到contain里面
     */
    @Override
    public View getBannerView() {
        return mBannerView;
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
        return mPlacementId;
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
        if (bannerAd != null) {
            try {
                return bannerAd.getNetworkName5();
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
        if (this.bannerAd != null) {
            try {
                return bannerAd.getNetworkPlacementId4();
            } catch (NullPointerException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 加载mediation广告Mediation实现类(实际实现广告加载方法)
     *
     * @param localExtra 加载时需要的自定义参数的map
     */
    @Override
    public void loadMediationAd(Map<String, Object> localExtra) {
        // Only the presence of the key is checked. A null or empty "unit_id" value still goes on
        // to load.
        if (localExtra.containsKey("unit_id")) {
            mPlacementId = (String) localExtra.get("unit_id");
            // 需要初始化成功再做其他逻辑
            if (CeresInitManager.sInitSuccess) {
                // If init has not succeeded, the else branch retries once after 200 ms using the
                // same localExtra map, so the "SIZE" value is read when the retry runs.
                startLoadAd(localExtra);
            } else {
                // 初始化失败再初始化一次但是不用结果
                CeresInitManager.getInstance().initSDK(SdkContext.getContext(), null);
                // 延时200ms 重试加载 因为重试加载的时候如果之前的初始化是成功的这次的初始化其实就没啥用了。
                SdkContext.getInstance().runOnMainDelay(() -> startLoadAd(localExtra), 200L);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "placementId is empty.");
            }
        }
    }

    /**
     * 停止广告刷新
     */
    @Override
    public void stopRefresh() {

    }

    /**
     * 开启广告刷新
     */
    @Override
    public void startRefresh() {

    }

}

/*
 * Wraps a Google Mobile Ads rewarded ad so the mediation layer can load it, check that it is
 * ready, show it, and receive its events. loadMediationAd reads the unit id, starts Admob init and
 * calls startLoadAd. startLoadAd builds an AdRequest from the cloud timeout and optional content
 * URLs, then posts loadRewardAd to the main thread. On success the callback stores the RewardedAd,
 * sets isAdReady, logs the real response, attaches the paid and full-screen callbacks, and only
 * then notifies mLoadListener. show uses up the ready flag and forwards reward, click, close,
 * failure and delayed play-start events to mCustomRewardVideoEventListener.
 */
package org.syvato.mediation.googleAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;
import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.GeneralCloudConfig;
import org.syvato.mediation.mediation.rewardVideoAd.BaseRewardVideoAdapter;

public final class AdmobRewardVideoAdapter extends BaseRewardVideoAdapter {
    private static final String TAG = "Luna."+AdmobRewardVideoAdapter.class.getSimpleName();
    /**
     * Set only by a successful load, and cleared by a failed load or by destroy; isAdReady()
     * reports ready only when this is set and isAdReady is true.
     */
    private RewardedAd mRewardedAd;
    /**
     * Holds the "unit_id" server extra; it is also returned as the mediation placement id and used
     * to resolve the network placement id.
     */
    private String mUnitId = "";

    /**
     * True from a successful load until show is called, so a loaded ad reports ready once even
     * though mRewardedAd is kept for its response info.
     */
    private boolean isAdReady;

    /**
     * Cached on first use from the loaded ad's response info; volatile so a value cached on one
     * thread is seen on others.
     */
    private volatile String networkName;
    private volatile String networkPlacementId;

    // 加载
    private void loadRewardAd(Context context,  AdRequest adRequest) {

        if(context==null){
            if(mLoadListener!=null){
                mLoadListener.onAdLoadError("2005","context is null");
            }
            return;
        }

        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity) context;
        }
        RewardedAd.load(activity!=null?activity:context, mUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The real response is logged before the listener is told, the same order
                        // the success path keeps.
                        logRealResponse(loadAdError.getCode(), loadAdError.getMessage());
                        if(mLoadListener!=null){
                            mLoadListener.onAdLoadError(""+loadAdError.getCode(),loadAdError.getMessage());
                        }

                        // Dropping any ad left from an earlier load makes isAdReady() return false
                        // after the failure.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // Both fields are set before logging because getNetworkName and
                        // getNetworkPlacementId, called inside logRealResponse, return null while
                        // mRewardedAd is null.
                        isAdReady = true;
                        mRewardedAd = rewardedAd;

                        // Any exception from logging is swallowed, so the callbacks are still
                        // attached and the listener is still notified.
                        try{
                            // 保证发送真实响应一定在 回调之前
                            logRealResponse(200, "fill", getNetworkName(), getNetworkPlacementId());
                        }catch (Exception e){

                        }

                        // Each paid event reports revenue with the tracker info, the stored ad's
                        // response info and its unit id.
                        mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {
                                AdmobImpressionLogger.getInstance().reportImpress(getTrackerInfo(), mRewardedAd.getResponseInfo(), adValue, mRewardedAd.getAdUnitId());
                            }
                        });

                        // The full-screen callbacks are attached at load time, so they are already
                        // in place when show runs.
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                if (mCustomRewardVideoEventListener != null) {
                                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                                }
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                if (mCustomRewardVideoEventListener != null) {
                                    mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                if (mCustomRewardVideoEventListener != null) {
                                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed(String.valueOf(adError.getCode()), adError.getMessage());
                                }
                            }

                            // Impressions are not forwarded here; impression reporting goes
                            // through the paid-event listener above.
                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // 延迟回调播放开始
                               new Handler().postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (mCustomRewardVideoEventListener != null) {
                                           mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                                       }
                                   }
                               },500);
                            }
                        });

                        // The listener is told last, after the ad, the ready flag and all
                        // callbacks are set; the argument passed is null.
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoaded(null);
                        }
                    }
                });
    }

    /**
     * Prefers the top Activity and falls back to the SDK's stored context. For example, with no
     * foreground activity the load runs on the application context of SdkContext.getContext(). A
     * null result stops with a load error before any request is built.
     */
    private void startLoadAd() {

        Activity activity = SdkContext.getInstance().getTopActivity();

        Context context = activity;
        if (context == null) {
            context = SdkContext.getContext();
        }
        if(context==null){
            if(mLoadListener!=null){
                mLoadListener.onAdLoadError("2005","context is null");
            }
            return;
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        // The HTTP timeout comes from the cloud config on every load.
        builder.setHttpTimeoutMillis(GeneralCloudConfig.getInstance().getAdmobTimeOut());
        // CONTENT_URL is set only when the key is present and its value is non-empty; the value is
        // read from the inherited serverExtras field.
        if (serverExtras != null && serverExtras.containsKey("CONTENT_URL")
                && !TextUtils.isEmpty((CharSequence) serverExtras.get("CONTENT_URL"))) {

            builder.setContentUrl((String) serverExtras.get("CONTENT_URL"));
        }

        // MULTI_CONTENT_URL is set only when its value is a List; the elements are passed on with
        // an unchecked cast to String.
        if (serverExtras != null && serverExtras.containsKey("MULTI_CONTENT_URL")
                && serverExtras.get("MULTI_CONTENT_URL") != null
                && serverExtras.get("MULTI_CONTENT_URL") instanceof List) {
            builder.setNeighboringContentUrls((List<String>) serverExtras.get("MULTI_CONTENT_URL"));

        }

        AdRequest adRequest = builder.build();

        // Any Throwable from getting the application context or posting to the main thread becomes
        // a load error with code -9999.
        try {
            // The application context is used only when no Activity was found; the lambda captures
            // activity, so an Activity found here takes precedence.
            Context finalContext = context.getApplicationContext();
            SdkContext.getInstance().runOnMain(() -> {

                if(activity!=null){
                    loadRewardAd(activity,adRequest);

                }else {
                    loadRewardAd(finalContext, adRequest);
                }
            });

            // The request is logged once the load has been posted, not after it completes.
            logRealRequest();
        } catch (Throwable e) {
            if(mLoadListener!=null){
                mLoadListener.onAdLoadError("-9999",e.getMessage());
            }
        }
    }

    /**
     * A missing or empty "unit_id" stops with a load error before init or loading. The map is
     * dereferenced directly, while startLoadAd reads content URLs from the inherited serverExtras
     * field rather than this parameter.
     */
    @Override
    public void loadMediationAd(Map<String, Object> serverExtras) {
        // 获取 unitId
        mUnitId = (String) serverExtras.get("unit_id");
        // unitId 为空
        if (TextUtils.isEmpty(mUnitId)) {
            if(mLoadListener!=null){
                mLoadListener.onAdLoadError("3003","unitId is empty.");
            }
            return;
        }
        // 初始化
        AdmobInitManager.getInstance().doInit();

        // 加载广告
        startLoadAd();

    }

    /**
     * True only while an ad is held and show has not been called since the last successful load.
     */
    @Override
    public boolean isAdReady() {

        return mRewardedAd != null && isAdReady;
    }

    /**
     * The ready flag is cleared before the null checks, so even a failed show leaves the ad
     * reported as not ready. With no ad or no activity, a play failure is sent instead. A reward
     * reaches onReward only when the SDK reports that the user earned it.
     */
    @Override
    public void show(Activity activity) {
        isAdReady = false;
        if (mRewardedAd != null && activity != null) {
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onReward();
                    }
                }
            });
        } else {
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("4002", ErrorCodes.getErrorCode("4002").getMessage());
            }
        }
    }

    /**
     * Detaches both callbacks so the released ad no longer calls into this adapter; isAdReady()
     * then returns false because the ad is null.
     */
    @Override
    public void destroy() {
        if (mRewardedAd == null) {
            return;
        }
        mRewardedAd.setFullScreenContentCallback(null);
        mRewardedAd.setOnPaidEventListener(null);
        mRewardedAd = null;
    }

    @Override
    public String getMediationName() {
        return AdmobInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationSDKVersion() {
        return AdmobInitManager.getInstance().getMediationVersion();
    }

    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    /**
     * Returns null before any load. Otherwise the name is resolved from the response info and
     * cached, and it is resolved again whenever the cached value is empty.
     */
    @Override
    public String getNetworkName() {
        if(mRewardedAd==null){
            return null;
        }
        if(TextUtils.isEmpty(networkName)){
            networkName = AdmobImpressionLogger.getInstance().getNetworkName(mRewardedAd.getResponseInfo());
        }
        return networkName;
    }

    /**
     * Same caching as getNetworkName, but the placement id is resolved from the unit id together
     * with the response info.
     */
    @Override
    public String getNetworkPlacementId() {
        if(mRewardedAd==null){
            return null;
        }
        if(TextUtils.isEmpty(networkPlacementId)){
            networkPlacementId = AdmobImpressionLogger.getInstance().getNetworkPlacementId(mUnitId, mRewardedAd.getResponseInfo());
        }
        return networkPlacementId;
    }

}

/*
 * Wraps a Google Mobile Ads app-open ad as a splash adapter for the mediation layer.
 * loadMediationAd reads the unit id and an orientation from the server extras, starts Admob init
 * and calls startLoadAd. startLoadAd builds an AdRequest and posts AppOpenAd.load to the main
 * thread with the application context. The load callback stores the ad, logs the real response,
 * attaches the paid-event listener and then notifies mLoadListener. show attaches a fresh
 * full-screen callback and displays the ad, forwarding click, dismiss, show-error and delayed show
 * events to mCustomSplashEventListener.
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
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.List;
import java.util.Map;

import org.syvato.mediation.mediation.appOpenAd.CustomSplashAdapter;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.GeneralCloudConfig;

public final class AdmobSplashAdapter extends CustomSplashAdapter {

    private final static String TAG = "Luna."+AdmobSplashAdapter.class.getSimpleName();


    private String mUnitId="";

    /**
     * Normalized to 1 or 2 in loadMediationAd before it is passed to AppOpenAd.load.
     */
    private int orientation;

    /**
     * The posted load reads this field when the main-thread task runs, not when it is posted, so
     * its value at that moment is what reaches AppOpenAd.load.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private AppOpenAd mAppOpenAd;
    /**
     * Rebuilt on every show and attached just before display; cleared by destroy.
     */
    private FullScreenContentCallback fullScreenContentCallback;

    private volatile String networkName;
    private volatile String networkPlacementId;

    /**
     * The Activity or stored context is used only to check that a context exists and to take its
     * application context; the load never receives the Activity itself.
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

        loadCallback  = new AppOpenAd.AppOpenAdLoadCallback(){
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                // The ad is stored before logging because getNetworkName and
                // getNetworkPlacementId, called inside logRealResponse, return null while
                // mAppOpenAd is null.
                mAppOpenAd = appOpenAd;

                // Logging exceptions are swallowed, so the paid listener is still attached and
                // mLoadListener is still notified.
                try{
                    // 保证发送真实响应一定在 回调之前
                    logRealResponse(200, "fill", getNetworkName(), getNetworkPlacementId());
                }catch (Exception e){

                }
                // Each paid event reports revenue with the tracker info, the stored ad's response
                // info and its unit id.
                mAppOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        AdmobImpressionLogger.getInstance().reportImpress(getTrackerInfo(), mAppOpenAd.getResponseInfo(), adValue, mAppOpenAd.getAdUnitId());
                    }
                });

                // The listener is notified last, with a null argument, after the ad and its paid
                // listener are set.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                // The real response is logged before the listener hears of the failure.
                logRealResponse(loadAdError.getCode(), loadAdError.getMessage());

                if(mLoadListener != null){
                    mLoadListener.onAdLoadError(""+loadAdError.getCode(),loadAdError.getMessage());
                }
            }
        };

        Context finalContext = context.getApplicationContext();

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
        // The load is reached through two nested runOnMain calls; mUnitId, orientation and
        // loadCallback are read when the inner task runs.
        SdkContext.getInstance().runOnMain(() -> {

            SdkContext.getInstance().runOnMain(() -> AppOpenAd.load(finalContext,mUnitId,adRequest,orientation,loadCallback));
        });
        // The request is logged once the load has been posted, not after it completes.
        logRealRequest();

    }

    /**
     * An empty or missing "unit_id" stops with a load error before orientation parsing, init or
     * loading.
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

        // 解析ORIENTATION
        orientation = -1;
        // Orientation example: "2" gives 2; "3" parses and is later replaced by 1; a non-numeric
        // string or a non-String value throws, the throw is swallowed, and -1 becomes 1; a missing
        // key also ends as 1.
        try{
            Object obj = serverExtras.get("ORIENTATION");
            if(obj!=null){
                orientation = Integer.parseInt((String) obj);
            }
        }catch (Throwable e){

        }

        // 仅接受 1 或 2, 其余按 1 处理
        if(orientation!=1 && orientation != 2){
            orientation = 1;
        }
        // 初始化
        AdmobInitManager.getInstance().doInit();

        // 加载广告
        startLoadAd();

    }

    @Override
    public boolean isAdReady() {
        // show does not clear the ad, so this stays true after the ad is displayed until destroy
        // runs.
        return mAppOpenAd!=null;
    }

    @Override
    public void show(Activity activity) {
        // With no ad or no activity, a show error is reported and no callback is attached.
        if(mAppOpenAd == null || activity==null){
            if(mCustomSplashEventListener!=null){
                mCustomSplashEventListener.onAdShowError(ErrorCodes.getErrorCode("4003"));
            }
            return;
        }
        // A new callback is built on each show and attached before mAppOpenAd.show, so events from
        // this display reach the current listener.
        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if(mCustomSplashEventListener != null){
                    mCustomSplashEventListener.onSplashAdClick();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if(mCustomSplashEventListener != null){
                    mCustomSplashEventListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                if(mCustomSplashEventListener != null){
                    mCustomSplashEventListener.onAdShowError(new AdError2(""+adError.getCode(),adError.getMessage()));
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The show event is posted 500 ms after the SDK reports the ad as shown, through a
                // Handler bound to the Looper of the thread that delivers this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCustomSplashEventListener != null) {
                            mCustomSplashEventListener.onSplashAdShow();
                        }
                    }
                },500);
            }
        };

        mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        mAppOpenAd.show(activity);

    }

    @Override
    public void destroy() {

        // Both callback fields are cleared before the null check, so they are dropped even when no
        // ad was ever loaded.
        loadCallback = null;
        fullScreenContentCallback = null;
        if (mAppOpenAd == null) {
            return;
        }
        mAppOpenAd.setFullScreenContentCallback(null);
        mAppOpenAd.setOnPaidEventListener(null);
        mAppOpenAd = null;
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
        if(mAppOpenAd==null){
            return null;
        }
        if(TextUtils.isEmpty(networkName)){
            networkName = AdmobImpressionLogger.getInstance().getNetworkName( mAppOpenAd.getResponseInfo());
        }
        return networkName;
    }

    /**
     * Same caching as getNetworkName, but the placement id is resolved from the unit id together
     * with the response info.
     */
    @Override
    public String getNetworkPlacementId() {
        if(mAppOpenAd==null){
            return null;
        }
        if(TextUtils.isEmpty(networkPlacementId)){
            networkPlacementId = AdmobImpressionLogger.getInstance().getNetworkPlacementId(mUnitId, mAppOpenAd.getResponseInfo());
        }
        return networkPlacementId;
    }


}

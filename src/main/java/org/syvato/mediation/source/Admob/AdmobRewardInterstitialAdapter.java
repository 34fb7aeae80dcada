/*
 * Loads and shows one rewarded interstitial ad through the Google Mobile Ads SDK. loadNetworkAd
 * rejects an empty placement id with 10040, asks AdmobInitManager to initialize without waiting,
 * and calls startLoadAd. startLoadAd resolves a context and posts RewardedInterstitialAd.load to
 * the main thread. On success it stores the ad, attaches a full-screen callback that forwards
 * click, start, failure and close to mCustomBrimeVikEventListener, and reports onAdLoaded. show
 * plays the stored ad, or reports 10510 when there is no ad or no activity.
 */
package org.syvato.mediation.source.Admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.brimeVik.BrimeVikAdapter;

import core.AppContextProvider;
import ads.AdErrorFactory;

/**
 * Holds at most one loaded ad. isAdReady is true from a successful load until the ad is dismissed,
 * destroy or a later failed load.
 */
public class AdmobRewardInterstitialAdapter extends BrimeVikAdapter {
    private static final String TAG = "Ceres.AdmobRewardInterstitialAdapter";

    /**
     * Written on the main thread by the load callback and read by isAdReady and show; volatile
     * makes the written value visible across threads.
     */
    private volatile RewardedInterstitialAd mRewardedInterstitialAd;

    @Override
    public void destroy() {
        if (null == mRewardedInterstitialAd) {
            return;
        }
        mRewardedInterstitialAd.setFullScreenContentCallback(null);
        mRewardedInterstitialAd.setOnPaidEventListener(null);
        mRewardedInterstitialAd = null;
    }

    @Override
    public String getAdapterTag() {
        return "abr1";
    }

    @Override
    public String getAdapterVersion() {
        return AdmobInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return AdmobInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return AdmobInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return AdmobInitManager.getInstance().getSourceTag();
    }

    @Override
    public boolean isAdReady() {
        return null != mRewardedInterstitialAd;
    }

    @Override
    public void loadNetworkAd(Map<String, Object> localExtras) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }
        // Both init listeners are empty, and the load starts right after this call without waiting
        // for initialization.
        AdmobInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initFail(String msg) {
            }

            @Override
            public void initSuccess() {
            }
        });
        startLoadAd();
    }

    @Override
    public void show(Activity activity) {
        if (mRewardedInterstitialAd != null && activity != null) {
            mRewardedInterstitialAd.show(activity, item -> {
                if(null != mCustomBrimeVikEventListener){
                    mCustomBrimeVikEventListener.onReward();
                }
            });
        }else{
            if(null != mCustomBrimeVikEventListener){
                mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed("10510", AdErrorFactory.fromCode("10510").getMessage());
            }
        }
    }

    private void startLoadAd() {
        // The current context is preferred, then the app context. If both are null, the load ends
        // with 10030.
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if(null == context){
            context = AppContextProvider.getAppContext();
        }
        if(null == context){
            if(null != mLoadListener){
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        try {
            // The application context is captured in a final variable so the main-thread lambda
            // can use it.
            final Context finalContext = context.getApplicationContext();
            // Anything thrown out of the runOnMainThread call is caught below and reported as
            // "-999" with the throwable's message.
            AppContextProvider.getInstance().runOnMainThread(()->{
                RewardedInterstitialAd.load(finalContext, mPlacementId, request, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        mRewardedInterstitialAd = rewardedInterstitialAd;
                        mRewardedInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {

                            }
                        });
                        mRewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                if(null != mCustomBrimeVikEventListener){
                                    mCustomBrimeVikEventListener.onRewardedInterAdPlayClicked();
                                }
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The reference is cleared before onRewardedInterAdClosed, so the
                                // listener already sees isAdReady as false and can start a new
                                // load.
                                mRewardedInterstitialAd = null;
                                if(null != mCustomBrimeVikEventListener){
                                    mCustomBrimeVikEventListener.onRewardedInterAdClosed();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                if(null != mCustomBrimeVikEventListener){
                                    mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed(String.valueOf(adError.getCode()), adError.getMessage());
                                }
                            }

                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                if(null != mCustomBrimeVikEventListener){
                                    mCustomBrimeVikEventListener.onRewardedInterAdPlayStart();
                                }
                            }
                        });
                        if(null != mLoadListener){
                            // The loaded ad stays inside this adapter, so null is passed as the
                            // loaded object.
                            mLoadListener.onAdLoaded(null);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        if(null != mLoadListener){
                            mLoadListener.onAdLoadError(adError.getCode() + "", adError.getMessage());
                        }
                        // A failed load also drops any earlier ad, after the error has been
                        // reported.
                        mRewardedInterstitialAd = null;
                    }
                });
            });
        }catch (Throwable throwable){
            if(null != mLoadListener){
                mLoadListener.onAdLoadError("-999", throwable.getMessage());
            }
        }
    }
}

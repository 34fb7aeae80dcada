/*
 * Loads and shows an AdMob rewarded ad for one placement, and turns the SDK's callbacks into
 * mediation listener calls. loadNetworkAd checks the placement id, asks AdmobInitManager to
 * initialize if needed, then calls startLoadAd, which posts RewardedAd.load to the main thread.
 * The loaded ad is kept in mRewardedAd, which is the shared state: isAdReady tests it, show plays
 * it, and dismissal or destroy clears it, so one load supports one showing. Load results go to
 * mLoadListener, while playback, click, close and reward events go to
 * mCustomRewardVideoEventListener.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;

import core.AppContextProvider;
import ads.AdErrorFactory;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;

/**
 * Adm激励广告
 */
public class AdmobRewardVideoAdapter extends RewardVideoAdapter {
    private static final String TAG = "Ceres."+AdmobRewardVideoAdapter.class.getSimpleName();

    /**
     * Volatile so that a value written in an SDK callback is seen by any thread that later reads
     * it in isAdReady, show or destroy; null means no ad is ready.
     */
    private volatile RewardedAd mRewardedAd;

    private void startLoadAd() {
        // Prefers the provider's current context and falls back to the application context; only
        // when both are null does the load fail at once with code 10030.
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (null == context) {
            context = AppContextProvider.getApplicationContext();
        }

        if (null == context) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            // The SDK gets the application context rather than the possibly shorter-lived current
            // context.
            Context appContext = context.getApplicationContext();
            // The try covers getting the application context and posting the load; a Throwable
            // from either goes to the load listener with code -999 and the exception message.
            AppContextProvider.getInstance().runOnMainThread(() ->
                    RewardedAd.load(appContext, mPlacementId, adRequest, new RewardedAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (null != mLoadListener) {
                                mLoadListener.onAdLoadError(loadAdError.getCode() + "", loadAdError.getMessage());
                            }
                            // Clearing the field keeps isAdReady false after a failed load, even
                            // if an earlier ad was still held.
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            // The ad is stored before its callbacks are attached and before the
                            // listener hears of success, so a caller reacting to onAdLoaded
                            // already sees isAdReady return true.
                            mRewardedAd = rewardedAd;
                            mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(@NonNull AdValue adValue) {
                                }
                            });

                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    if (null != mCustomRewardVideoEventListener) {
                                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                                    }
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Dropping the ad on dismissal makes isAdReady false, so show
                                    // refuses to replay it and a new load is needed.
                                    mRewardedAd = null;
                                    if (null != mCustomRewardVideoEventListener) {
                                        mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    if (null != mCustomRewardVideoEventListener) {
                                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed(String.valueOf(adError.getCode()),
                                                adError.getMessage());
                                    }
                                }

                                @Override
                                public void onAdImpression() {
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    if (null != mCustomRewardVideoEventListener) {
                                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                                    }
                                }
                            });

                            if (null != mLoadListener) {
                                // No ad object is passed to the load listener; callers check
                                // readiness through isAdReady and play through show.
                                mLoadListener.onAdLoaded(null);
                            }
                        }
                    }));
        } catch (Throwable e) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("-999", e.getMessage());
            }
        }
    }

    @Override
    public String getAdapterVersion() {
        return AdmobInitManager.getInstance().getNetworkVersion();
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
    public String getAdapterTag() {
        return "abr";
    }

    @Override
    public String getNetworkId() {
        return AdmobInitManager.getInstance().getSourceId();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> localParams) {
        // An empty or null placement id fails at once with code 10040, without calling the SDK.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }

        // Both init outcomes are ignored, and startLoadAd runs right after this call, so the load
        // does not wait for the listener to fire.
        AdmobInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                //do nothing
            }

            @Override
            public void initFail(String message) {
                //do nothing
            }
        });

        startLoadAd();
    }

    @Override
    public boolean isAdReady() {
        return null != mRewardedAd;
    }

    @Override
    public void show(Activity activity) {
        // With no loaded ad or no activity, playback fails with code 10510 and the message
        // AdErrorFactory maps to it.
        if (null == mRewardedAd || activity == null) {
            if (null != mCustomRewardVideoEventListener) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("10510",
                        AdErrorFactory.fromCode("10510").getMessage());
            }
            return;
        }

        // Only reward delivery is handled here; start, click, close and show failures arrive
        // through the callback set when the ad loaded.
        mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (null != mCustomRewardVideoEventListener) {
                    mCustomRewardVideoEventListener.onReward();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Reading the volatile field once into a local keeps the null check and both calls on the
        // same object, even if a callback clears the field in between; detaching the callbacks
        // stops later SDK events from reaching the listeners.
        RewardedAd rewardedAd = mRewardedAd;
        if (null != rewardedAd) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
        }
        mRewardedAd = null;
    }
}

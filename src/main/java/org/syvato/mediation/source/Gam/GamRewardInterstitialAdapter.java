/*
 * Loads a rewarded interstitial through the Google Mobile Ads SDK and passes its events to the
 * base adapter's listeners. loadNetworkAd checks the placement id and asks GamInitManager to
 * initialise if needed. startLoadAd then picks a context and posts RewardedInterstitialAd.load
 * through AppContextProvider. On success, the ad is kept in a volatile field, its full-screen
 * callbacks are wired to mCustomBrimeVikEventListener, and mLoadListener is told. That field is
 * the shared state: a failed load, dismissal and destroy clear it, and isAdReady and show read it.
 * The metadata getters delegate to GamInitManager.
 */
package org.syvato.mediation.source.Gam;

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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Map;

import ads.AdErrorFactory;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.brimeVik.BrimeVikAdapter;

/**
 * Adapter that loads and shows a Google Mobile Ads rewarded interstitial under the
 * BrimeVikAdapter contract. Load results go to mLoadListener and playback events go to
 * mCustomBrimeVikEventListener.
 */
public class GamRewardInterstitialAdapter extends BrimeVikAdapter {

    private static final String TAG = "Ceres.GamRewardInterstitialAdapter";
    /**
     * Volatile because SDK callbacks write it while show, isAdReady and destroy may read it from
     * other threads; null means no ad is held.
     */
    private volatile RewardedInterstitialAd mRewardedInterstitialAd;

    /**
     * The result arrives asynchronously through the load callback, not as a return value. Only the
     * early context failure and a throw while posting report synchronously through mLoadListener.
     */
    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            // fall back to the application-wide context
            context = AppContextProvider.getInstance().getAppContext();
        }

        // Both lookups returned null, so the load is reported as failed with "10030" and no SDK
        // call is made.
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            // The lambda needs an effectively final variable, and context may have been reassigned
            // by the fallback above.
            final Context finalThisContext = context;
            AppContextProvider.getInstance().post(() ->
                    RewardedInterstitialAd.load(finalThisContext, mPlacementId, adRequest, new RewardedInterstitialAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (mLoadListener != null) {
                                // The int code becomes a string by concatenation, so code 3
                                // reaches the listener as "3".
                                mLoadListener.onAdLoadError(loadAdError.getCode()+"",loadAdError.getMessage());
                            }
                            // Clearing the field makes isAdReady return false after a failed load,
                            // even if an earlier ad was held.
                            mRewardedInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                            // Stored before the callbacks are attached and before the listener is
                            // told, so show or isAdReady called from onAdLoaded already sees this
                            // ad.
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
                                    if (mCustomBrimeVikEventListener != null) {
                                        mCustomBrimeVikEventListener.onRewardedInterAdPlayClicked();
                                    }
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Dismissal is what turns isAdReady false after playback,
                                    // because show leaves the field set while the ad is on screen.
                                    mRewardedInterstitialAd = null;
                                    if (mCustomBrimeVikEventListener != null) {
                                        mCustomBrimeVikEventListener.onRewardedInterAdClosed();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // The field is not cleared on a show failure, so isAdReady
                                    // still returns true afterwards.
                                    if (mCustomBrimeVikEventListener != null) {
                                        mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed(String.valueOf(adError.getCode()), adError.getMessage());
                                    }
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    if (mCustomBrimeVikEventListener != null) {
                                        mCustomBrimeVikEventListener.onRewardedInterAdPlayStart();
                                    }

                                }

                            });
                            // The listener is told only after both callbacks are attached, so a
                            // show triggered from here has its events forwarded.
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoaded(null);
                            }

                        }

                    })
            );

        } catch (Throwable e) {
            // Reports anything thrown while posting the load as "-999" with the throwable's
            // message.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("-999",e.getMessage());
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // Without a held ad or without an activity, nothing is shown and the event listener gets
        // play-failed with "10510".
        if (mRewardedInterstitialAd != null && activity != null) {
            // The reward arrives through this listener, separately from the full-screen callbacks;
            // the reward item itself is not passed on.
            mRewardedInterstitialAd.show(activity, (OnUserEarnedRewardListener) rewardItem -> {
                if (mCustomBrimeVikEventListener != null) {
                    mCustomBrimeVikEventListener.onReward();
                }
            });
        } else {
            if (mCustomBrimeVikEventListener != null) {
                mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed("10510", AdErrorFactory.fromCode("10510").getMessage());
            }
        }
    }

    @Override
    public String getAdapterTag() {
        return "gar1";
    }

    @Override
    public String getNetworkTag() {
        return GamInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getNetworkName() {
        return GamInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterVersion() {
        return GamInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return GamInitManager.getInstance().getSourceId();
    }

    /**
     * True from a successful load until the ad is dismissed, a failed load or destroy.
     */
    @Override
    public boolean isAdReady() {
        return mRewardedInterstitialAd != null;
    }

    @Override
    public void loadNetworkAd(Map<String, Object> stringObjectMap) {
        // A null or empty placement id ends the load with "10040" before init or any SDK call.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }
        // Init is requested but not awaited: both callbacks are empty, and startLoadAd runs as
        // soon as initIfNeeded returns.
        GamInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String msg) {

            }
        });
        startLoadAd();
    }

    @Override
    public void destroy() {
        // The field is read once, so the null check and the detach act on the same ad even if a
        // callback clears the field meanwhile.
        RewardedInterstitialAd ad = mRewardedInterstitialAd;
        if (ad != null) {
            // Detaching stops later SDK events from reaching this adapter's listeners after
            // destroy.
            ad.setFullScreenContentCallback(null);
            ad.setOnPaidEventListener(null);
        }
        mRewardedInterstitialAd = null;
    }
}

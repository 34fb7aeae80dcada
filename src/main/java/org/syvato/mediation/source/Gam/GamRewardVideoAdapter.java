/*
 * Loads a rewarded video through the Google Mobile Ads SDK and passes its events to the base
 * adapter's listeners. loadNetworkAd checks the placement id and asks GamInitManager to initialise
 * if needed. startLoadAd then picks a context and posts RewardedAd.load through
 * AppContextProvider. On success, the ad is stored in a volatile field, its full-screen callbacks
 * are wired to mCustomRewardVideoEventListener, and mLoadListener is told. show clears that field
 * before playing, so isAdReady turns false as soon as show starts; a failed load and destroy also
 * clear it.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;

import ads.AdErrorFactory;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;

public class GamRewardVideoAdapter extends RewardVideoAdapter {

    private static final String TAG = "Ceres.GamRewardVideoAdapter";
    /**
     * Volatile because SDK callbacks write it while show, isAdReady and destroy may read it from
     * other threads; null means no ad is held.
     */
    private volatile RewardedAd mRewardedAd;

    /**
     * The result arrives asynchronously through the load callback. Only the early context failure
     * and a throw while posting report synchronously through mLoadListener.
     */
    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            // fall back to the application-wide context
            context = AppContextProvider.getInstance().getAppContext();
        }

        // Both lookups returned null, so the load fails with "10030" before any SDK call.
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            // An effectively final copy is needed because context may have been reassigned by the
            // fallback above.
            final Context finalThisContext = context;
            AppContextProvider.getInstance().post(() ->
                    RewardedAd.load(finalThisContext, mPlacementId, adRequest, new RewardedAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (mLoadListener != null) {
                                // The int code becomes a string by concatenation, so code 3 is
                                // sent as "3".
                                mLoadListener.onAdLoadError(loadAdError.getCode()+"",loadAdError.getMessage());
                            }
                            // Clearing the field makes isAdReady return false after a failed load,
                            // even if an earlier ad was held.
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            // Stored before the callbacks are attached and the listener is told,
                            // so a show made from onAdLoaded finds the ad.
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
                                    if (mCustomRewardVideoEventListener != null) {
                                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                                    }
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // show already cleared the field, so dismissal only forwards
                                    // the close event.
                                    if (mCustomRewardVideoEventListener != null) {
                                        mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // A show failure happens after show dropped the field, so
                                    // isAdReady is false and a new load is needed to show again.
                                    if (mCustomRewardVideoEventListener != null) {
                                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed(String.valueOf(adError.getCode()), adError.getMessage());
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    if (mCustomRewardVideoEventListener != null) {
                                        mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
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
        // The field is read once, so the check, the clearing and the show all use the same ad even
        // if another thread changes the field.
        RewardedAd ad = mRewardedAd;
        if (ad != null && activity != null) {
            // A rewarded ad can be shown only once, so the reference is dropped before showing.
            mRewardedAd = null;
            // The reward arrives through this listener, separately from the full-screen callbacks;
            // the reward item is not passed on.
            ad.show(activity, (OnUserEarnedRewardListener) rewardItem -> {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onReward();
                }
            });
        }else {
            // Reached with no held ad, which includes a second show after the first, or with a
            // null activity; the listener gets play-failed with "10510".
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("10510", AdErrorFactory.fromCode("10510").getMessage());
            }
        }
    }


    @Override
    public String getAdapterTag() {
        return "gar";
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
     * True from a successful load until the ad is shown, a failed load or destroy.
     */
    @Override
    public boolean isAdReady() {
        return mRewardedAd != null;
    }

    @Override
    public void loadNetworkAd(Map<String, Object> extras) {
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
        // A single read keeps the null check and the detach on the same ad.
        RewardedAd ad = mRewardedAd;
        if (ad != null) {
            // Detaching stops later SDK events from reaching this adapter's listeners after
            // destroy.
            ad.setFullScreenContentCallback(null);
            ad.setOnPaidEventListener(null);
        }
        mRewardedAd = null;
    }
}

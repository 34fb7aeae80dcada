/*
 * Loads and shows a Google Mobile Ads rewarded interstitial for the BrimeVikAdapter framework.
 * loadMediationAd checks the unit id, initializes through AdmobInitManager and calls startLoadAd,
 * which builds the AdRequest and loads on the main thread. The load callback stores the ad,
 * attaches paid-event and full-screen callbacks, and notifies mLoadListener. show plays the stored
 * ad and forwards reward and playback events to mCustomBrimeVikEventListener, while paid events go
 * to AdmobImpressionLogger. The loaded ad, the ready flag and the cached network name and
 * placement id are shared across these paths, and destroy detaches the callbacks and drops the ad.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.List;
import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.GeneralCloudConfig;
import org.syvato.mediation.mediation.brimeVikAd.BrimeVikAdapter;

public final class AdmobRewardInterstitialAdapter extends BrimeVikAdapter {

    private final static String TAG = "Luna.AdmobRewardInterstitialAdapter";

    /**
     * Set only in onAdLoaded and cleared on load failure and in destroy; while it is null, nothing
     * can be shown and the network getters return null.
     */
    private RewardedInterstitialAd mRewardedInterstitialAd;

    private String mUnitId = "";

    /**
     * True from a successful load until show is called; isAdReady also requires the ad reference
     * to be non-null.
     */
    private boolean isAdReady = false;

    /**
     * Caches the results of getNetworkName and getNetworkPlacementId. They are volatile so that a
     * value written on one thread, such as the main-thread load callback, is visible to callers on
     * another.
     */
    private volatile String networkName;
    private volatile String networkPlacementId;
    /**
     * Resolves a context, preferring the top activity and falling back to SdkContext.getContext,
     * and reports error 2005 when neither exists. The request uses the cloud-configured HTTP
     * timeout. When serverExtras supplies them, it also gets a content URL string and a list of
     * neighboring content URLs; a MULTI_CONTENT_URL value that is not a List is ignored. The load
     * is posted to the main thread through runOnMain, so logRealRequest can run before the load
     * starts. Any Throwable thrown while scheduling is reported as -9999.
     */
    private void startLoadAd() {
        Context topContext = SdkContext.getInstance().getTopActivity();
        if (topContext == null) {
            topContext = SdkContext.getContext();
        }
        if (topContext == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005", "context is null");
            }
            return;
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setHttpTimeoutMillis(GeneralCloudConfig.getInstance().getAdmobTimeOut());
        if (serverExtras != null && serverExtras.containsKey("CONTENT_URL") && !TextUtils.isEmpty((CharSequence) serverExtras.get("CONTENT_URL"))) {
            builder.setContentUrl((String) serverExtras.get("CONTENT_URL"));
        }
        if (serverExtras != null && serverExtras.containsKey("MULTI_CONTENT_URL") && serverExtras.get("MULTI_CONTENT_URL") != null && serverExtras.get("MULTI_CONTENT_URL") instanceof List) {
            List<String> dataList = (List<String>) serverExtras.get("MULTI_CONTENT_URL");
            builder.setNeighboringContentUrls(dataList);
        }
        AdRequest adRequest = builder.build();
        try {
            Context applicationContext = topContext.getApplicationContext();
            SdkContext.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    RewardedInterstitialAd.load(applicationContext, mUnitId, adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            logRealResponse(loadAdError.getCode(), loadAdError.getMessage());

                            if (mLoadListener != null) {
                                mLoadListener.onAdLoadError(loadAdError.getCode() + "", loadAdError.getMessage());
                            }
                            // Dropping the reference makes isAdReady false even if an earlier load
                            // had set the flag.
                            mRewardedInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull final RewardedInterstitialAd ad) {

                            isAdReady = true;
                            // Stored before the fill is logged, because getNetworkName and
                            // getNetworkPlacementId return null while this field is null.
                            mRewardedInterstitialAd = ad;

                            /** Report Real Response */
                            try {
                                logRealResponse(200, "fill", getNetworkName(), getNetworkPlacementId());
                            } catch (Exception e) {
                            }

                            mRewardedInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(@NonNull AdValue adValue) {
                                    // Each paid event is reported with this adapter's tracker
                                    // info, the loaded ad's response info, and the unit id read
                                    // back from the ad itself.
                                    AdmobImpressionLogger.getInstance().reportImpress(
                                            getTrackerInfo(),
                                            mRewardedInterstitialAd.getResponseInfo(),
                                            adValue,
                                            mRewardedInterstitialAd.getAdUnitId()
                                    );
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
                                    if (mCustomBrimeVikEventListener != null) {
                                        mCustomBrimeVikEventListener.onRewardedInterAdClosed();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    if (mCustomBrimeVikEventListener != null) {
                                        mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed(String.valueOf(adError.getCode()), adError.getMessage());
                                    }
                                }

                                @Override
                                public void onAdImpression() {

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // report the play start 500 ms after the ad is shown
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCustomBrimeVikEventListener != null) {
                                                mCustomBrimeVikEventListener.onRewardedInterAdPlayStart();
                                            }
                                        }
                                    }, 500);
                                }
                            });
                            // The load listener is told last, after both callbacks are attached,
                            // so a show triggered from onAdLoaded already has paid and playback
                            // events wired up.
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoaded(null);
                            }
                        }
                    });
                }
            });

            logRealRequest();
        } catch (Throwable e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("-9999", e.getMessage());
            }
        }

    }

    @Override
    public void destroy() {
        // Does nothing when no ad is loaded.
        if (mRewardedInterstitialAd == null) {
            return;
        }
        // Both callbacks are detached before the reference is dropped, so the ad object no longer
        // routes paid or playback events to this adapter's listeners.
        mRewardedInterstitialAd.setFullScreenContentCallback(null);
        mRewardedInterstitialAd.setOnPaidEventListener(null);
        mRewardedInterstitialAd = null;
    }


    @Override
    public String getMediationName() {
        return AdmobInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    @Override
    public String getMediationSDKVersion() {
        return AdmobInitManager.getInstance().getMediationVersion();
    }

    /**
     * Computed from the loaded ad's response info on the first call that finds the cache empty,
     * then reused; returns null whenever no ad is held. A null or empty derived name leaves the
     * cache empty, so the derivation is retried on the next call.
     */
    @Override
    public String getNetworkName() {
        if (mRewardedInterstitialAd == null) {
            return null;
        }
        if (TextUtils.isEmpty(networkName)) {
            networkName = AdmobImpressionLogger.getInstance().getNetworkName(mRewardedInterstitialAd.getResponseInfo());
        }
        return networkName;
    }

    @Override
    public String getNetworkPlacementId() {
        if (mRewardedInterstitialAd == null) {
            return null;
        }
        // Works like the network name cache: the placement id is derived once from the unit id and
        // response info, and a null or empty result is retried on the next call.
        if (TextUtils.isEmpty(networkPlacementId)) {
            networkPlacementId = AdmobImpressionLogger.getInstance().getNetworkPlacementId(mUnitId, mRewardedInterstitialAd.getResponseInfo());
        }
        return networkPlacementId;
    }

    @Override
    public boolean isAdReady() {
        return mRewardedInterstitialAd != null && isAdReady;
    }

    @Override
    public void loadMediationAd(Map<String, Object> params) {
        // The unit_id entry must be a non-empty String; an empty or missing value stops with error
        // 3003 before any initialization or request is made.
        mUnitId = (String) params.get("unit_id");
        if (TextUtils.isEmpty(mUnitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty.");
            }
            return;
        }
        // Initialization is requested before startLoadAd on every load that has a unit id.
        AdmobInitManager.getInstance().doInit();
        startLoadAd();
    }

    @Override
    public void show(final Activity activity) {

        // Cleared before the null checks, so even a failed show marks the adapter not ready, and a
        // shown ad is never reported ready again until a new load succeeds.
        isAdReady = false;

        if (mRewardedInterstitialAd != null && activity != null) {
            mRewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (mCustomBrimeVikEventListener != null) {
                        mCustomBrimeVikEventListener.onReward();
                    }
                }
            });

        } else {
            // A missing ad or activity is reported as 4002 with the message that ErrorCodes holds
            // for that code.
            if (mCustomBrimeVikEventListener != null) {
                mCustomBrimeVikEventListener.onRewardedInterAdPlayFailed("4002",
                        ErrorCodes.getErrorCode("4002").getMessage());
            }
        }
    }

}

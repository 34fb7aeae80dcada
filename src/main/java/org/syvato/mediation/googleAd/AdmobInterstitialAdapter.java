/*
 * Loads and shows a Google Mobile Ads interstitial for the mediation layer. loadMediationAd checks
 * the unit id, triggers SDK init and calls startLoadAd. startLoadAd builds the request from
 * serverExtras and hands InterstitialAd.load to runOnMain. The load callback stores the ad,
 * attaches paid-event reporting and sets isAdReady. show consumes the ad by clearing isAdReady and
 * forwards full-screen events to mCustomInterstitialEventListener, while destroy detaches both
 * callbacks and drops the ad.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;
import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.GeneralCloudConfig;
import org.syvato.mediation.mediation.interAd.CustomInterstitialAdapter;

/**
 * 插屏广告包装类
 */
public final class AdmobInterstitialAdapter extends CustomInterstitialAdapter {

    private static final String TAG = "Luna.AdmobInterstitialAdapter";
    private InterstitialAd mInterstitialAd;
    private String mUnitId;
    /**
     * True only between a successful load and the next show; isAdReady() also requires
     * mInterstitialAd, so destroy makes it report false as well.
     */
    private boolean isAdReady;

    /**
     * Lazy caches from the loaded ad's response info; empty results are looked up again on the
     * next call.
     */
    private volatile String networkName;
    private volatile String networkPlacementId;

    private void startLoadAd() {
        Activity activity = SdkContext.getInstance().getTopActivity();
        // The request is built on the calling thread; only the SDK load call is posted through
        // runOnMain.
        Context context = activity != null ? activity : SdkContext.getContext();
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005", "context is null");
            }
            return;
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setHttpTimeoutMillis(GeneralCloudConfig.getInstance().getAdmobTimeOut());
        // serverExtras may be null, so each extra is guarded; a CONTENT_URL value must be a
        // string, and an empty one is skipped.
        if (serverExtras != null && serverExtras.containsKey("CONTENT_URL")
                && !TextUtils.isEmpty((CharSequence) serverExtras.get("CONTENT_URL"))) {
            builder.setContentUrl((String) serverExtras.get("CONTENT_URL"));
        }
        if (serverExtras != null && serverExtras.containsKey("MULTI_CONTENT_URL")
                && serverExtras.get("MULTI_CONTENT_URL") != null
                && serverExtras.get("MULTI_CONTENT_URL") instanceof List<?>) {
            // The list is passed on unchecked, so its elements are assumed to be strings.
            builder.setNeighboringContentUrls((List<String>) serverExtras.get("MULTI_CONTENT_URL"));
        }
        AdRequest adRequest = builder.build();

        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                try {
                    // Exceptions from the network lookups are swallowed so the listener hookup and
                    // ready state are still set.
                    logRealResponse(200, "fill", getNetworkName(), getNetworkPlacementId());
                } catch (Exception ignored) {}

                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        // mInterstitialAd is read when each paid event fires, so after destroy
                        // clears it a late event would fail on null.
                        AdmobImpressionLogger.getInstance().reportImpress(
                                getTrackerInfo(),
                                mInterstitialAd.getResponseInfo(),
                                adValue,
                                mInterstitialAd.getAdUnitId()
                        );
                    }
                });

                // Set after the paid listener is attached and before onAdLoaded, so a listener
                // that checks isAdReady() in that callback sees true.
                isAdReady = true;

                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                logRealResponse(loadAdError.getCode(), loadAdError.getMessage());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + loadAdError.getCode(), loadAdError.getMessage());
                }
            }
        };

        final Activity finalActivity = activity;
        final Context finalContext = context;

        SdkContext.getInstance().runOnMain(() -> {
            // An activity is passed when one is on top; otherwise the application context is used
            // for the load.
            if (finalActivity != null) {
                InterstitialAd.load(finalActivity, this.mUnitId, adRequest, adLoadCallback);
                logRealRequest();
            } else {
                InterstitialAd.load(finalContext.getApplicationContext(), this.mUnitId, adRequest, adLoadCallback);
                logRealRequest();
            }
        });
    }

    @Override
    public void loadMediationAd(Map<String, Object> map) {
        // TextUtils.isEmpty treats both a missing and an empty unit_id as failure code 3003.
        mUnitId =  (String) map.get("unit_id");
        if (TextUtils.isEmpty(mUnitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "admob mediation unitId is empty.");
            }
            return;
        }
        AdmobInitManager.getInstance().doInit();
        startLoadAd();
    }

    @Override
    public String getNetworkName() {
        if (mInterstitialAd == null) {
            return null;
        }
        if (TextUtils.isEmpty(networkName)) {
            networkName = AdmobImpressionLogger.getInstance().getNetworkName(mInterstitialAd.getResponseInfo());
        }
        return networkName;
    }

    @Override
    public String getNetworkPlacementId() {
        if (mInterstitialAd == null) {
            return null;
        }
        if (TextUtils.isEmpty(networkPlacementId)) {
            networkPlacementId = AdmobImpressionLogger.getInstance().getNetworkPlacementId(mUnitId, mInterstitialAd.getResponseInfo());
        }
        return networkPlacementId;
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

    @Override
    public boolean isAdReady() {
        return isAdReady && mInterstitialAd != null;
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitialAd != null && activity != null) {
            // Clearing first marks the ad as consumed, so isAdReady() reports false from now on
            // even if showing fails.
            isAdReady = false;

            FullScreenContentCallback contentCallback = new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (mCustomInterstitialEventListener != null) {
                        mCustomInterstitialEventListener.onInterstitialAdClick();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (mCustomInterstitialEventListener != null) {
                        mCustomInterstitialEventListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (mCustomInterstitialEventListener != null) {
                        // Show failures are reported as code 4003 with the SDK code and message
                        // wrapped by ErrorCodes.
                        mCustomInterstitialEventListener.onInterstitialAdVideoError(
                                ErrorCodes.getErrorCode(
                                        "4003",
                                        String.valueOf(adError.getCode()),
                                        adError.getMessage()
                                )
                        );
                    }
                }

                // The impression is forwarded as onInterstitialAdShow 500 ms later, through a
                // Handler bound to the looper of the thread running this callback.
                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mCustomInterstitialEventListener != null) {
                                mCustomInterstitialEventListener.onInterstitialAdShow();
                            }
                        }
                    }, 500);
                }
            };

            mInterstitialAd.setFullScreenContentCallback(contentCallback);
            mInterstitialAd.show(activity);
        } else {
            // With no loaded ad or a null activity, a bare 4003 error is reported and nothing is
            // shown.
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdVideoError(
                        ErrorCodes.getErrorCode("4003"));
            }
        }
    }

    @Override
    public void destroy() {
        // Only the callbacks are detached and the reference dropped; isAdReady() then reports
        // false because mInterstitialAd is null.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(null);
            mInterstitialAd.setOnPaidEventListener(null);
            mInterstitialAd = null;
        }
    }
}

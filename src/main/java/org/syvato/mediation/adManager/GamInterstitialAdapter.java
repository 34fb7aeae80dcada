/*
 * Loads and shows one Google Ad Manager interstitial for the mediation layer. loadMediationAd
 * reads the unit id from the service extras, and startLoadAd requests the ad on the main thread.
 * The load callback keeps the ad, attaches a paid-event listener that forwards revenue to
 * GamLogger, sets isAdReady and reports to mLoadListener. show attaches full-screen callbacks that
 * relay click, close, show error and impression to mCustomInterstitialEventListener, then displays
 * the ad. The ad object and the ready flag are shared across these steps, so show needs a
 * completed load first.
 */
package org.syvato.mediation.adManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import java.util.Map;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.interAd.CustomInterstitialAdapter;

/**
 * <pre>
 *     desc   : GAM插屏广告adapter实现类
 * </pre>
 */

public final class GamInterstitialAdapter extends CustomInterstitialAdapter {
    private static final String TAG = "Luna.GamInterstitialAdapter";

    private String mUnitId;
    private boolean isAdReady;
    private AdManagerInterstitialAd mInterstitialAd;

    @Override
    public void destroy() {
        if (null != mInterstitialAd) {
            // Only drops the reference. isAdReady keeps its value, but isAdReady() also requires a
            // non-null ad, so it reports false afterwards.
            mInterstitialAd = null;
        }
    }

    @Override
    public String getMediationName() {
        return GamInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    @Override
    public String getMediationSDKVersion() {
        return GamInitManager.getInstance().getMediationVersion();
    }

    @Override
    public String getNetworkName() {
        if (mInterstitialAd == null) {
            return null;
        }
        ResponseInfo responseInfo = mInterstitialAd.getResponseInfo();
        try {
            // Keeps the last dot-separated segment of the serving adapter's class name and strips
            // its suffix: a.b.FooMediationAdapter becomes Foo. MediationAdapter is removed before
            // Adapter; in the other order, Mediation would remain. A null response info or class
            // name lands in the catch and yields null.
            String[] split = responseInfo.getMediationAdapterClassName().split("\\.");
            return split[split.length - 1].replaceAll("MediationAdapter", "").replaceAll("Adapter", "");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return mUnitId;
    }

    @Override
    public boolean isAdReady() {
        return isAdReady && mInterstitialAd != null;
    }

    @Override
    public void loadMediationAd(Map<String, Object> serviceExtras) {
        mUnitId = (String) serviceExtras.get("unit_id");
        // A missing or empty unit id fails the load at once, without making a request.
        if (TextUtils.isEmpty(mUnitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "adManager mediation unitId is empty.");
            }
            return;
        }
        startLoadAd();
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitialAd != null && activity != null) {
            // Cleared before showing, so isAdReady() reports false from here on even though
            // mInterstitialAd is kept.
            isAdReady = false;
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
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
                        mCustomInterstitialEventListener.onInterstitialAdVideoError(ErrorCodes.getErrorCode("4003", "" + adError.getCode(), adError.getMessage()));
                    }
                }

                @Override
                public void onAdImpression() {
                    // The show event reaches the listener 500 ms after the impression, on the
                    // Looper of the thread that runs this callback.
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
            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            mInterstitialAd.show(activity);
        } else {
            // With no loaded ad or no activity, the listener gets a show error and nothing is
            // displayed.
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdVideoError(ErrorCodes.getErrorCode("4003"));
            }
        }
    }

    private void startLoadAd() {
        Activity topActivity = SdkContext.getInstance().getTopActivity();
        // Prefers the top activity and falls back to the SDK context; with neither, the load fails
        // at once.
        Context context = topActivity == null ? SdkContext.getContext() : topActivity;
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005", "context is null");
            }
            return;
        }
        AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAdLoadCallback adLoadCallback = new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                logRealResponse(loadAdError.getCode(), loadAdError.getMessage());
                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError(loadAdError.getCode() + "", loadAdError.getMessage());
                }
            }

            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                try {
                    // Any exception from this fill log is swallowed, so the paid listener, the
                    // ready flag and the load callback below still run.
                    logRealResponse(200,"fill",getNetworkName(), getNetworkPlacementId());
                } catch (Exception ignored) {
                }
                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {

                        // Each paid event reports revenue with this adapter's tracker info, the
                        // response info of the current ad and the unit id.
                        GamLogger.getInstance().reportImpress(getTrackerInfo(), mInterstitialAd.getResponseInfo(), adValue, mUnitId);

                    }
                });
                isAdReady = true;
                if (null != mLoadListener) {
                    mLoadListener.onAdLoaded(null);
                }
            }
        };

        // The load is posted to the main thread while logRealRequest runs right away on the
        // calling thread, so the request log can come before the actual request.
        SdkContext.getInstance().runOnMain(() -> AdManagerInterstitialAd.load(context, mUnitId, adManagerAdRequest, adLoadCallback));
        logRealRequest();
    }
}

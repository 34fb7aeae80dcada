/*
 * Loads and shows a Google Ad Manager app-open ad as the mediation splash format. loadNetworkAd
 * validates the placement id, settles the orientation from the ORIENTATION extra, fires a
 * GamInitManager init without waiting for it, and starts the load. startLoadAd keeps the load
 * callback in a field and calls AppOpenAd.load on the main thread, and a loaded ad lands in
 * mAppOpenAd, which drives isAdReady. show attaches a full-screen callback that turns show, click,
 * dismiss and failure into splash events, and dismissal clears the ad.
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
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Map;

import core.AppContextProvider;
import ads.AdErrorFactory;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.splash.SplashAdapter;

public class GamSplashAdapter extends SplashAdapter {

    private static final String TAG = "Ceres.GamSplashAdapter";

    public GamSplashAdapter() {
    }

    @Override
    public String getNetworkTag() {
        return GamInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getAdapterTag() {
        return "gas";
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
     * Set by the load callback and cleared on dismissal or destroy; non-null means the ad is ready
     * to show.
     */
    private volatile AppOpenAd mAppOpenAd = null;

    /**
     * Held in a field so destroy can null it; the main-thread runnable reads it at run time and
     * skips the load if it is already null.
     */
    private volatile AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private volatile FullScreenContentCallback fullScreenContentCallback;

    /**
     * Resolved to 1 or 2 before each load and passed to AppOpenAd.load.
     */
    private int orientation;

    @Override
    public boolean isAdReady() {
        return mAppOpenAd != null;
    }

    @Override
    public void destroy() {
        loadCallback = null;
        fullScreenContentCallback = null;
        // The SDK callbacks are detached before the ad reference is dropped.
        if (mAppOpenAd != null) {
            mAppOpenAd.setFullScreenContentCallback(null);
            mAppOpenAd.setOnPaidEventListener(null);
            mAppOpenAd = null;
        }
    }

    @Override
    public void loadNetworkAd(Map<String, Object> additionalInfo) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }

        //默认竖屏 1是竖  2是横
        orientation = -1;
        // A non-String value throws ClassCastException and a non-number throws
        // NumberFormatException; both are swallowed, and orientation stays -1.
        try {
            if (additionalInfo != null) {
                String str = (String) additionalInfo.get("ORIENTATION");
                if (str != null) {
                    orientation = Integer.parseInt(str);
                }
            }
        } catch (Throwable throwable) {
        }
        // Anything other than 1 or 2 becomes 1. Example: "2" stays 2, while "0", "abc" or a
        // missing key all end as 1.
        if (orientation != 1 && orientation != 2) {
            orientation = 1;
        }

        // The init result is not awaited; the load below starts in the same call.
        GamInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String error) {

            }
        });
        startLoadAd();
    }


    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        final Context finalContext = context;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(loadAdError.getCode() + "", loadAdError.getMessage());
                }
            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                mAppOpenAd = appOpenAd;
                mAppOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {

                    }
                });
                if (mLoadListener != null) {
                    // null is passed because the ad stays in this adapter until show.
                    mLoadListener.onAdLoaded(null);
                }
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        AppContextProvider.getInstance().runOnMainThread(() -> {
            // Copying to a local keeps a destroy that clears the field after the check from
            // causing a null callback in the load call.
            AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
            if (callback != null) {
                AppOpenAd.load(finalContext, mPlacementId, request, orientation, callback);
            }
        });
    }


    @Override
    public void show(Activity activity) {
        // A missing ad or activity fails with code 10510 through the splash listener instead of
        // throwing.
        if (mAppOpenAd == null || activity == null) {
            if (mCustomSplashEventListener != null) {
                mCustomSplashEventListener.onSplashAdShowFailed(AdErrorFactory.fromCode("10510"));
            }
            return;
        }
        // A new callback is made for each show and kept in a field so destroy can drop it.
        fullScreenContentCallback = new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                if (mCustomSplashEventListener != null) {
                    mCustomSplashEventListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                mAppOpenAd = null;
                // The ad was cleared just above, so isAdReady is already false when listeners hear
                // of the dismissal.
                if (mCustomSplashEventListener != null) {
                    mCustomSplashEventListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                if (mCustomSplashEventListener != null) {
                    // Show failures wrap the SDK code and message under code 10530 through
                    // AdErrorFactory.
                    mCustomSplashEventListener.onSplashAdShowFailed(AdErrorFactory.fromCodeWithSource("10530", adError.getCode() + "", adError.getMessage()));
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (mCustomSplashEventListener != null) {
                    mCustomSplashEventListener.onSplashAdClick();
                }
            }
        };
        // The callback is attached before show so the showed event reaches it.
        mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        mAppOpenAd.show(activity);
    }
}

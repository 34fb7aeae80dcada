/*
 * Loads and shows an AdMob app-open ad as a splash, reporting to mLoadListener while loading and
 * to mCustomSplashEventListener while showing. loadNetworkAd checks the placement id, gets an
 * orientation from the local parameters, triggers initialization and calls startLoadAd.
 * startLoadAd keeps the load callback in a field and posts the load to the main thread, where it
 * runs only if destroy has not cleared that field. The loaded ad stays in mAppOpenAd until
 * dismissal or destroy, and show attaches the full-screen callback just before displaying it.
 */
package org.syvato.mediation.source.Admob;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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

public class AdmobSplashAdapter extends SplashAdapter {
    private static final String TAG = "Ceres."+AdmobSplashAdapter.class.getSimpleName();
    private volatile AppOpenAd mAppOpenAd;
    /**
     * After loadNetworkAd this is always 1 or 2, the values of Configuration.ORIENTATION_PORTRAIT
     * and ORIENTATION_LANDSCAPE, and it is passed unchanged to AppOpenAd.load.
     */
    private int orientation;
    /**
     * Held in fields so destroy can drop them; the posted load checks loadCallback and skips the
     * request once it is null.
     */
    private volatile AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private volatile FullScreenContentCallback fullScreenContentCallback;

    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (null == context) {
            context = AppContextProvider.getApplicationContext();
        }

        if (context == null) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // 当启动广告需要但未能加载时调用。
                if (null != mLoadListener) {
                    // The SDK's numeric code is forwarded as a string, so code 3 becomes "3".
                    mLoadListener.onAdLoadError(loadAdError.getCode() + "", loadAdError.getMessage());
                }
            }

            @Override
            public void onAdLoaded(@NonNull final AppOpenAd ad) {
                mAppOpenAd = ad;
                mAppOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                    }
                });
                if (null != mLoadListener) {
                    mLoadListener.onAdLoaded(null);
                }
            }
        };

        Context appContext = context.getApplicationContext();
        AdRequest request = new AdRequest.Builder().build();

        // posts to the main thread, which then posts the load once more
        AppContextProvider.getInstance().runOnMainThread(() ->
                AppContextProvider.getInstance().runOnMainThread(() -> {
                    // Reading the field into a local makes the null check and the load use the
                    // same callback even if destroy runs at the same time; a destroy that lands
                    // before this point cancels the request.
                    AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
                    if (callback != null) {
                        AppOpenAd.load(appContext, mPlacementId, request,
                                orientation, callback);
                    }
                }));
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
        return "abs";
    }

    @Override
    public String getNetworkId() {
        return AdmobInitManager.getInstance().getSourceId();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> localParams) {
        // An empty or null placement id fails at once with code 10040, and nothing is loaded.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }

        // -1 is the fallback value, because every throw here is swallowed: a missing key, a null
        // localParams, a non-String value or text that does not parse all leave it in place.
        orientation = -1;
        try {
            Object orientationObj = localParams.get("ORIENTATION");
            if (null != orientationObj) {
                orientation = Integer.parseInt((String) orientationObj);
            }
        } catch (Throwable ignored) {
        }

        // Anything other than portrait or landscape becomes portrait; for example "2" parses to
        // landscape and is kept, while "5" or the -1 fallback both end up as 1.
        if (orientation != Configuration.ORIENTATION_PORTRAIT
                && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }

        // The init result is ignored, and the load starts right after, without waiting for the
        // listener.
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
        return mAppOpenAd != null;
    }

    @Override
    public void show(Activity activity) {
        // Without a loaded ad or an activity, show reports the 10510 error from AdErrorFactory and
        // returns.
        if (mAppOpenAd == null || activity == null) {
            if (mCustomSplashEventListener != null) {
                mCustomSplashEventListener.onSplashAdShowFailed(AdErrorFactory.fromCode("10510"));
            }
            return;
        }
        // The callback is attached right before each show. A display failure wraps AdMob's code
        // and message under code 10530 through fromCodeWithSource.
        fullScreenContentCallback = new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (null != mCustomSplashEventListener) {
                    mCustomSplashEventListener.onSplashAdClick();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad on dismissal turns isAdReady false, so the dismissed ad is not
                // shown again.
                mAppOpenAd = null;
                if (null != mCustomSplashEventListener) {
                    mCustomSplashEventListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (mCustomSplashEventListener != null) {
                    mCustomSplashEventListener.onSplashAdShowFailed(AdErrorFactory.fromCodeWithSource("10530",
                            adError.getCode() + "", adError.getMessage()));
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (null != mCustomSplashEventListener) {
                    mCustomSplashEventListener.onSplashAdShow();
                }
            }
        };
        mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        mAppOpenAd.show(activity);
    }

    @Override
    public void destroy() {
        // Nulling loadCallback first stops a load still waiting on the main thread; the local copy
        // of mAppOpenAd keeps both detach calls on one object even while callbacks may clear the
        // field.
        loadCallback = null;
        fullScreenContentCallback = null;

        AppOpenAd appOpenAd = mAppOpenAd;
        if (null != appOpenAd) {
            appOpenAd.setFullScreenContentCallback(null);
            appOpenAd.setOnPaidEventListener(null);
        }
        mAppOpenAd = null;
    }
}

/*
 * Wraps an Ad Manager interstitial as a mediation InterstitialAdapter. loadNetworkAd checks the
 * placement id and asks GamInitManager to initialize. startLoadAd then picks a context and posts
 * the network load, whose callback stores the ad in a volatile field that isAdReady, show and
 * destroy all read. show attaches full-screen callbacks that forward close, impression and click
 * to the custom listener, and it clears the field on dismissal, so a loaded ad is shown once. The
 * network identity getters delegate to the GamInitManager singleton.
 */
package org.syvato.mediation.source.Gam;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;

import core.AppContextProvider;
import ads.AdErrorFactory;

public class GamInterstitialAdapter extends InterstitialAdapter {
    private static final String TAG = "Ceres.GamInterstitialAdapter";
    /**
     * Null until onAdLoaded stores an ad, and set back to null on dismissal or destroy; volatile
     * so a value written in an SDK callback is seen by the thread that next calls show or
     * isAdReady.
     */
    private volatile AdManagerInterstitialAd mAdManagerInterstitialAd;

    @Override
    public void show(Activity activity) {
        // Both a loaded ad and an activity are required; otherwise no SDK call is made and the
        // listener gets error 10530 through its loaded callback.
        if (mAdManagerInterstitialAd != null && activity != null) {
            FullScreenContentCallback content = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the reference here means a dismissed ad cannot be shown again; the
                    // next show reports 10530 until a new load succeeds.
                    mAdManagerInterstitialAd = null;
                    if (mCustomInterstitialEventListener != null) {
                        mCustomInterstitialEventListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (mCustomInterstitialEventListener != null) {
                        // Wraps the network's numeric code and message under the adapter code
                        // 10530 and reports them through the loaded callback, the same path the
                        // early-failure branch in show uses.
                        mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCodeWithSource("10530", String.valueOf(adError.getCode()), adError.getMessage()));
                    }
                }

                @Override
                public void onAdImpression() {
                    if (mCustomInterstitialEventListener != null) {
                        // Show is reported on the SDK impression event, not when show is called.
                        mCustomInterstitialEventListener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (mCustomInterstitialEventListener != null) {
                        mCustomInterstitialEventListener.onInterstitialAdClick();
                    }

                }
            };
            // The callback is set before show so that events raised during display reach it.
            mAdManagerInterstitialAd.setFullScreenContentCallback(content);
            mAdManagerInterstitialAd.show(activity);
        } else {
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCode("10530"));
            }
        }
    }

    @Override
    public void destroy() {
        if (mAdManagerInterstitialAd != null) {
            // Detaches both listeners before dropping the reference, so a still-live ad object
            // stops calling back into this adapter.
            mAdManagerInterstitialAd.setFullScreenContentCallback(null);
            mAdManagerInterstitialAd.setOnPaidEventListener(null);
            mAdManagerInterstitialAd = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "ga1";
    }

    @Override
    public String getAdapterVersion() {
        return GamInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return GamInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return GamInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return GamInitManager.getInstance().getSourceTag();
    }

    /**
     * True from a successful load until the ad is dismissed or destroy.
     */
    @Override
    public boolean isAdReady() {
        return mAdManagerInterstitialAd != null;
    }

    @Override
    public void loadNetworkAd(Map<String, Object> extraInfo) {
        // An empty or null placement fails at once with 10040 without touching the network SDK.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "admob mediation unitId is empty.");
            }
            return;
        }
        // Both init callbacks are empty, and startLoadAd runs right after this call rather than
        // from initSuccess, so the load starts without waiting for either outcome.
        GamInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(String errMsg) {

            }
        });
        startLoadAd();
    }

    /***********
     * private
     ****************************************************************************************************************************************************/
    private void startLoadAd() {
        // Prefers the current context and falls back to the application context; the load ends
        // with 10030 only when both are null.
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            context = AppContextProvider.getInstance().getAppContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        // context is reassigned above, so it is not effectively final; this final copy is what the
        // posted lambda can capture.
        final Context context1 = context;

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAdLoadCallback adLoadCallback = new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd adManagerInterstitialAd) {
                // The mAdManagerInterstitialAd reference will be null until
                // an ad is loaded.
                mAdManagerInterstitialAd = adManagerInterstitialAd;

                mAdManagerInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                    }
                });
                if (mLoadListener != null) {
                    // The loaded callback gets null rather than the ad; the ad stays inside this
                    // adapter and is reached through show.
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                if (mLoadListener != null) {
                    // The SDK's integer error code is passed on unchanged as a string.
                    mLoadListener.onAdLoadError(String.valueOf(loadAdError.getCode()), loadAdError.getMessage());
                }
            }
        };
        // The SDK load is issued from the task passed to AppContextProvider.post, not inline, and
        // its results arrive later through adLoadCallback.
        AppContextProvider.getInstance().post(()->{
            AdManagerInterstitialAd.load(context1, mPlacementId, adRequest, adLoadCallback);
        });
    }
}

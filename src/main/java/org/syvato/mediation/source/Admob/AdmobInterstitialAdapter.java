/*
 * Loads and shows a Google Mobile Ads interstitial for the mediation layer. loadNetworkAd checks
 * the placement id and asks AdmobInitManager to initialize without waiting, then startLoadAd
 * resolves a context and posts InterstitialAd.load through AppContextProvider. A successful load
 * stores the ad in mInterstitialAd, which is what isAdReady reports. show attaches a
 * FullScreenContentCallback that turns SDK click, dismiss, failure and impression events into
 * interstitial listener calls, then displays the ad. Dismissal or destroy drops the ad, so another
 * load is needed before the next show.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Map;

import ads.AdErrorFactory;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;
import core.AppContextProvider;

public class AdmobInterstitialAdapter extends InterstitialAdapter {
    private static final String TAG = "Ceres.AdmobInterstitialAdapter";

    /**
     * Volatile because it is set in the SDK load callback and read or cleared by isAdReady, show,
     * dismissal and destroy.
     */
    private volatile InterstitialAd mInterstitialAd;

    private void startLoadAd() {
        // Unlike the banner adapter, the context is resolved on the calling thread before posting;
        // if both sources are null, a load error is reported and nothing is posted.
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
        AdRequest adRequest = new AdRequest.Builder().build();
        // The application context is captured in a final variable so the posted lambda can use it.
        final Context finalContext = context.getApplicationContext();
        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + loadAdError.getCode(), loadAdError.getMessage());
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Overwrites any ad held from an earlier load.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                    }
                });
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }
        };
        // Only the load call itself is posted; the request and callback are built beforehand.
        AppContextProvider.getInstance().post(() -> {
            InterstitialAd.load(finalContext, mPlacementId, adRequest, interstitialAdLoadCallback);
        });

    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(null);
            mInterstitialAd.setOnPaidEventListener(null);
            // The reference is dropped without any destroy call on the ad, so isAdReady turns
            // false.
            mInterstitialAd = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "ab1";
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
        // True from a successful load until dismissal or destroy; a failed show leaves it true.
        return mInterstitialAd != null;
    }

    @Override
    public void loadNetworkAd(Map<String, Object> serverParams) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "admob mediation unitId is empty.");
            }
            return;
        }
        AdmobInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String errorMsg) {

            }
        });
        startLoadAd();
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitialAd != null && activity != null) {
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
                    // Cleared on dismissal so the same ad cannot be shown twice and isAdReady
                    // reports false.
                    mInterstitialAd = null;
                    if (mCustomInterstitialEventListener != null) {
                        mCustomInterstitialEventListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (mCustomInterstitialEventListener != null) {
                        // A show failure is reported through onInterstitialAdLoaded with an error
                        // built from "10530" plus the SDK code and message.
                        mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCodeWithSource("10530", adError.getCode() + "", adError.getMessage()));
                    }
                }

                @Override
                public void onAdImpression() {
                    if (mCustomInterstitialEventListener != null) {
                        // The SDK impression is what counts as the interstitial show event, not
                        // the show call itself.
                        mCustomInterstitialEventListener.onInterstitialAdShow();
                    }
                }
            };
            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            mInterstitialAd.show(activity);
        } else {
            // Reached when no ad is loaded or the activity is null; the failure goes to the same
            // listener method with code "10530" alone.
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCode("10530"));
            }
        }
    }
}

/*
 * Loads and shows an Audience Network interstitial for the mediation layer. loadNetworkAd checks
 * the placement id, takes a bidder payload from the "BIDDING_RESULT" extra and starts network init
 * without waiting for it. It then posts startLoadAd, which posts again before it destroys any old
 * ad, builds a new one from whatever context is available and loads it with video caching and the
 * optional bid. SDK callbacks go to the load listener or to the interstitial event listener.
 */
package org.syvato.mediation.source.Meta;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.EnumSet;
import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;

import app.ad2.AdItem;
import ads.AdError2;
import core.AppContextProvider;

public class FacebookInterstitialAdapter extends InterstitialAdapter {

    private static final String TAG = "Ceres.FacebookInterstitialAdapter";
    private volatile InterstitialAd mInterstitialAd;

    /**
     * Destroys the SDK ad and clears the reference, so isAdReady then returns false.
     */
    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "an1";
    }

    @Override
    public String getAdapterVersion() {
        return FacebookInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return FacebookInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return FacebookInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return FacebookInitManager.getInstance().getSourceTag();
    }

    @Override
    public boolean isAdReady() {
        if (mInterstitialAd == null) {
            return false;
        } else {
            // A loaded ad can still be rejected here once the SDK marks it invalidated.
            return mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated();
        }
    }

    @Override
    public void loadNetworkAd(Map<String, Object> localExtra) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "Facebook Interstitial unitId is empty.");
            }
            return;
        }

        if (localExtra != null && localExtra.containsKey("BIDDING_RESULT")) {
            Object bidPayLoad = localExtra.get("BIDDING_RESULT");
            if (bidPayLoad != null) {
                // Only a non-null extra replaces bidPayload, so a payload from an earlier load is
                // reused when the extra is missing.
                bidPayload = (AdItem) bidPayLoad;
            }
        }
        FacebookInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {

            @Override
            public void initFail(String msg) {
            }

            @Override
            public void initSuccess() {
            }
        });
        AppContextProvider.getInstance().post(() -> {
            startLoadAd();
        });
    }

    @Override
    public void show(Activity contextActivity) {
        // If the ad is not ready, show returns without playing it and without reporting anything.
        if (isAdReady()) {
            mInterstitialAd.show();
        }
    }

    private void startLoadAd() {
        // This is a second post, because loadNetworkAd already posts startLoadAd, so the context
        // lookup runs in a later queued task.
        AppContextProvider.getInstance().post(() -> {
            Context activity = AppContextProvider.getInstance().getCurrentContext();
            if (activity == null) {
                activity = AppContextProvider.getInstance().getAppContext();
            }
            if (activity == null) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10030", "context is null");
                }
                return;
            }
            // Any previous ad is destroyed before the field is replaced, so only the newest ad
            // receives callbacks.
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
            }
            // Unlike the banner adapter, any non-null context is accepted here, including the
            // application context.
            mInterstitialAd = new InterstitialAd(activity, mPlacementId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // An SDK error is passed to the event listener's onInterstitialAdLoaded as an
                    // AdError2, and is also sent to the load listener with the same code and
                    // message.
                    if (mCustomInterstitialEventListener != null) {
                        AdError2 error = new AdError2(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
                        mCustomInterstitialEventListener.onInterstitialAdLoaded(error);
                    }
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(null);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (mCustomInterstitialEventListener != null) {
                        mCustomInterstitialEventListener.onInterstitialAdClick();
                    }
                }

                // Impressions are ignored; the show event comes from onInterstitialDisplayed
                // instead.
                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (mCustomInterstitialEventListener != null) {
                        mCustomInterstitialEventListener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (mCustomInterstitialEventListener != null) {
                        mCustomInterstitialEventListener.onInterstitialAdClose();
                    }
                }
            };
            // Video assets are cached while loading, and the bidder string goes into the request,
            // or null when no payload was received.
            InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = mInterstitialAd.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                    .withBid(this.bidPayload == null ? null : bidPayload.getAdBidder())
                    .build();
            mInterstitialAd.loadAd(interstitialLoadAdConfig);
        });
    }
}

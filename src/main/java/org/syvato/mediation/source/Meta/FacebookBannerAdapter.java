/*
 * Loads an Audience Network banner AdView and exposes it to the mediation layer. loadNetworkAd
 * checks the placement id, starts network init without waiting for it, and posts startLoadAd. That
 * method destroys any earlier view and requires an Activity. It then uses a bidder string from the
 * "BIDDING_RESULT" extra if one is present, and otherwise a size chosen from the "SIZE" extra. SDK
 * callbacks are forwarded to the load listener and to the base class's show and click notices.
 * startRefresh and stopRefresh do nothing.
 */
package org.syvato.mediation.source.Meta;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;

import app.ad2.AdItem;
import core.AppContextProvider;

public class FacebookBannerAdapter extends BannerAdapter {

    private static final String TAG = "Ceres.FacebookBannerAdapter";
    /**
     * Holds one banner at a time; startLoadAd and destroy both destroy the old view before
     * clearing or replacing it.
     */
    private volatile AdView mBannerAdView;

    @Override
    public void destroy() {
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "ann";
    }

    @Override
    public String getAdapterVersion() {
        return FacebookInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public View getBannerView() {
        // When no view exists, a 10510 show failure is reported and null is still returned to the
        // caller.
        if (mBannerAdView == null) {
            noticeShowFail("10510");
        }
        return mBannerAdView;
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
    public void loadNetworkAd(Map<String, Object> localExtras) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }
        FacebookInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {

            @Override
            public void initFail(String msg) {
            }

            @Override
            public void initSuccess() {
            }
        });
        // The whole load, including creating the AdView, runs in a posted task, so loadNetworkAd
        // returns before any view exists.
        AppContextProvider.getInstance().post(() -> {
            startLoadAd(localExtras);

        });
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    private void startLoadAd(Map<String, Object> localExtras) {
        // Destroying the previous view first means a reload never leaves two banners loading into
        // this adapter.
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
        Context activity = AppContextProvider.getInstance().getCurrentContext();
        if (activity == null) {
            activity = AppContextProvider.getInstance().getAppContext();
        }
        // A null context and a non-Activity context get different messages under the same code
        // 10030.
        if (activity == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        if (!(activity instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "show banner context must be activity");
            }
            return;
        }
        // bidPayload is a field that is only overwritten when the extra holds a non-null value, so
        // a payload from an earlier load stays in use if the extras omit it.
        if (localExtras != null && localExtras.containsKey("BIDDING_RESULT")) {
            Object bidPayLoad = localExtras.get("BIDDING_RESULT");
            if (bidPayLoad != null) {
                bidPayload = (AdItem) bidPayLoad;
            }
        }
        // The bidding path creates the view with the bidder string instead of a size; a
        // constructor exception is reported as 10330 and no listener is attached.
        if (bidPayload != null && !TextUtils.isEmpty(bidPayload.getAdBidder())) {
            try {
                mBannerAdView = new AdView(activity, mPlacementId, this.bidPayload.getAdBidder());
            } catch (Exception ex) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10330", ex.getMessage());
                }
                return;
            }

        } else {
            Object objSize = null;

            if (localExtras != null && localExtras.containsKey("SIZE")) {
                objSize = localExtras.get("SIZE");
            }
            String strSize = "";
            if (objSize != null) {
                strSize = objSize.toString();
            }
            AdSize adSize = null;
            // Maps the size text to an AdSize, e.g. "300x250" gives RECTANGLE_HEIGHT_250; a
            // missing SIZE extra leaves the text empty and falls to the default 50-high banner.
            switch (strSize) {
                case "728x90":
                    adSize = AdSize.BANNER_HEIGHT_90;
                    break;
                case "300x250":
                    adSize = AdSize.RECTANGLE_HEIGHT_250;
                    break;
                case "320x50":
                default:
                    adSize = AdSize.BANNER_HEIGHT_50;
                    break;
            }
            mBannerAdView = new AdView(activity, mPlacementId, adSize);
        }

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A single SDK error can send both a show-failure notice (when a banner event
                // listener is set) and a load error with the same code.
                if (mCustomBannerEventListener != null) {
                    noticeShowFail(adError.getErrorCode() + "");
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
                // Ad clicked callback
                if (mCustomBannerEventListener != null) {
                    mCustomBannerEventListener.onBannerAdClick();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Impressions go to the base class's noticeShow; the SDK has no separate displayed
                // callback here.
                noticeShow();

                // Ad impression logged callback

            }
        };
        // The load config carries the listener and the bidder string, or null when there is no
        // payload.
        AdView.AdViewLoadConfig loadAdConfig = mBannerAdView.buildLoadAdConfig()
                .withAdListener(adListener)
                .withBid(this.bidPayload == null ? null : bidPayload.getAdBidder())
                .build();
        mBannerAdView.loadAd(loadAdConfig);

    }

}

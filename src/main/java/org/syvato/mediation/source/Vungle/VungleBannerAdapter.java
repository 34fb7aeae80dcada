/*
 * Wraps the Vungle banner SDK as a mediation banner adapter. loadNetworkAd first makes sure the
 * SDK is initialized through the shared VungleInitManager, then startLoadAd maps the server extras
 * into bannerAdConfig and posts a Banners.loadBanner call. A successful load only tells the load
 * listener that the ad is ready. The view itself is built lazily in getBannerView from the same
 * bannerAdConfig and playCallback. Load must therefore finish before getBannerView is called, and
 * destroy releases whatever view was built.
 */
package org.syvato.mediation.source.Vungle;

import android.text.TextUtils;
import android.view.View;

import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import java.util.Map;
import java.util.Objects;

import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;

public class VungleBannerAdapter extends BannerAdapter {

    private static final String TAG ="Ceres.VungleBannerAdapter";
    private volatile VungleBanner mBannerView;
    /**
     * Load and getBannerView share this config, so the banner is fetched with the same size and
     * mute setting it was loaded with.
     */
    BannerAdConfig bannerAdConfig = new BannerAdConfig();
    /**
     * One callback is reused for every view this adapter builds. Its banner listener is attached
     * only after a load succeeds.
     */
    volatile VunglePlayCallback playCallback = new VunglePlayCallback(TAG + "-Banner") {

        @Override
        public void onAdViewed(String id) {
            // The impression is reported on the SDK's viewed event, not on onAdStart, so
            // noticeShow fires once the banner has actually been seen.
            super.onAdViewed(id);
            noticeShow();
        }

    };

    @Override
    public void loadNetworkAd(final Map<String, Object> serverExtras) {
        // A missing placement id fails the load at once, before any SDK initialization is
        // attempted.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }
        // Loading starts only from initSuccess, so no load request reaches the SDK before Vungle
        // is initialized.
        VungleInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {

            @Override
            public void initSuccess() {
                startLoadAd(serverExtras);
            }

            @Override
            public void initFail(String message) {
                if(mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", message);
                }
            }
        });

    }


    private void startLoadAd(Map<String, Object> serverExtras) {
        String adSize = null;
        AdConfig.AdSize size;
        // A missing map, a missing key and a null value all end up as the empty string, so the
        // switch below never receives null.
        if (serverExtras != null && serverExtras.containsKey("SIZE")) {
            Object o = serverExtras.get("SIZE");
            if (o != null) {
                adSize = o.toString();
            } else {
                adSize = "";
            }
        } else {
            adSize = "";
        }
        // Only three exact strings are recognised. For example "320x50" selects BANNER, while
        // "320X50", "" or any other value falls through to BANNER_SHORT.
        switch (adSize) {
            case "300x250":
                size = AdConfig.AdSize.VUNGLE_MREC;
                break;
            case "320x50":
                size = AdConfig.AdSize.BANNER;
                break;
            case "728x90":
                size = AdConfig.AdSize.BANNER_LEADERBOARD;
                break;
            default:
                size = AdConfig.AdSize.BANNER_SHORT;
                break;
        }

        bannerAdConfig.setAdSize(size);

        if (serverExtras != null && serverExtras.containsKey("IS_MUTE")) {
            Object o = serverExtras.get("IS_MUTE");
            // A present but null IS_MUTE value throws NullPointerException here, and a value that
            // is not a Boolean fails the cast on the next line.
            Objects.requireNonNull(o);
            Boolean isMute = (boolean) o;
            bannerAdConfig.setMuted(isMute);
        }

        // The callback below checks readiness with this captured size, which is the same size
        // written into bannerAdConfig.
        final AdConfig.AdSize adSize2 = size;
        AppContextProvider.getInstance().post(() -> {
            LoadAdCallback loadAdCallback = new LoadAdCallback() {

                @Override
                public void onAdLoad(String id) {
                    // If canPlayAd is false, no listener is attached and the old view is kept, but
                    // onAdLoaded still fires below.
                    if (Banners.canPlayAd(mPlacementId, adSize2)) {
                        // Drop the old view so getBannerView() fetches the newly loaded banner
                        if (mBannerView != null) {
                            mBannerView.destroyAd();
                            mBannerView = null;
                        }
                        playCallback.setBannerEventListener(mCustomBannerEventListener);
                    }
                    if (mLoadListener != null) {
                        // A load reports no ad object. The caller gets the view afterwards through
                        // getBannerView.
                        mLoadListener.onAdLoaded(null);
                    }
                }

                @Override
                public void onError(String id, VungleException exception) {
                    if (mLoadListener != null) {
                        // The SDK's exception code becomes the mediation error code, for example a
                        // code of 1 is passed on as "1".
                        mLoadListener.onAdLoadError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage());
                    }
                }
            };
            Banners.loadBanner(mPlacementId, bannerAdConfig, loadAdCallback);
        });
    }

    @Override
    public void destroy() {
        // After this the field is null, so a later getBannerView call would ask the SDK for a
        // fresh banner.
        if (mBannerView != null) {
            mBannerView.destroyAd();
            mBannerView = null;
        }
    }

    @Override
    public String getNetworkName() {
        return VungleInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkId() {
        return VungleInitManager.getInstance().getSourceId();
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public String getAdapterVersion() {
        return VungleInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public View getBannerView() {
        if (mBannerView == null) {
            // The view is created only once per load. onAdLoad clears the field so that the next
            // call picks up the new banner.
            mBannerView = Banners.getBanner(mPlacementId, bannerAdConfig, playCallback);
        }
        // When the SDK has no banner ready, show failure "10510" is reported and null is returned
        // to the caller.
        if (mBannerView == null) {
            noticeShowFail("10510");
        }
        return mBannerView;
    }
    @Override
    public String getAdapterTag() {
        return "vunn";
    }

    @Override
    public String getNetworkTag() {
        return VungleInitManager.getInstance().getSourceTag();
    }


    @Override
    public void stopRefresh() {
    }

}

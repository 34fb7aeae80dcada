/*
 * Adapts the Pangle banner SDK to the mediation BannerAdapter contract. loadNetworkAd checks the
 * placement id and asks the shared PangleInitManager to initialise the SDK if needed. On success
 * it posts startLoadAd, which picks a banner size from serverExtras and requests an ad. The loaded
 * PAGBannerAd is kept in mBannerAd, wired to the interaction listener and reported to
 * mLoadListener. getBannerView then hands out its view, and reports a show on every call after the
 * first. destroy releases the ad and the request.
 */
package org.syvato.mediation.source.ByteDance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;

import java.util.Map;

import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;

public class PangleBannerAdapter extends BannerAdapter {

    private static final String TAG = "Ceres.PangleBannerAdapter";

    /**
     * Set only by a successful load callback; it is null before a load and after destroy, and
     * getBannerView then returns null.
     */
    private PAGBannerAd mBannerAd;
    private PAGBannerRequest mBannerRequest;
    /**
     * True until getBannerView is first called; the first call reports nothing, and later calls
     * report a show or a show failure.
     */
    private boolean firstGet = true;

    /**
     * Forwards clicks and dismissals to mCustomBannerEventListener when one is set, and SDK shows
     * to noticeShow; it does nothing while no ad is stored.
     */
    private void registerListener() {
        if (mBannerAd == null) return;
        mBannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (mCustomBannerEventListener != null) mCustomBannerEventListener.onBannerAdClick();
            }

            @Override
            public void onAdShowed() {
                noticeShow();
            }

            @Override
            public void onAdDismissed() {
                if (mCustomBannerEventListener != null) mCustomBannerEventListener.onBannerAdClosed();
            }
        });
    }

    private void startLoadAd(Map<String, Object> serverExtras) {
        // Prefers the provider's current context and falls back to the application context; if
        // both are null the load fails with code 10030 and no request is made.
        Context context = AppContextProvider.getInstance().getContext();

        if (context == null) {
            context = AppContextProvider.getAppContext();
        }

        if (context == null) {
            if (mLoadListener != null) mLoadListener.onAdLoadError("10030", "context is null");
            return;
        }

        // Starts as the empty key, so a null map, a missing SIZE entry or a null value all end in
        // the default size.
        String sizeKey = "";

        if (serverExtras != null) {
            if (serverExtras.containsKey("SIZE")) {
                Object sizeObj = serverExtras.get("SIZE");
                if (sizeObj != null) {
                    sizeKey = sizeObj.toString();
                }
            }
        }

        PAGBannerSize size;

        // Only the exact strings 728x90 and 300x250 select other sizes; any other value, such as
        // 320x50 or 300X250, gets 320x50.
        switch (sizeKey) {
            case "728x90":
                size = PAGBannerSize.BANNER_W_728_H_90;
                break;
            case "300x250":
                size = PAGBannerSize.BANNER_W_300_H_250;
                break;
            default:
                size = PAGBannerSize.BANNER_W_320_H_50;
                break;
        }

        mBannerRequest = new PAGBannerRequest(size);

        PAGBannerAdLoadListener listener = new PAGBannerAdLoadListener() {

            @Override
            public void onError(int i, String s) {
                if (mLoadListener != null) mLoadListener.onAdLoadError(String.valueOf(i), s);
            }

            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                try {
                    // The ad is stored before registerListener runs, because registerListener
                    // returns early while mBannerAd is null.
                    mBannerAd = pagBannerAd;
                    registerListener();
                } catch (Exception e) {
                }

                // Success is reported with a null argument, and is reported even if storing or
                // wiring the ad threw.
                if(mLoadListener != null) mLoadListener.onAdLoaded(null);
            }
        };

        PAGBannerAd.loadAd(mPlacementId, mBannerRequest, listener);
    }

    @Override
    public void loadNetworkAd(Map<String, Object> serverExtras) {
        // A null or empty placement id fails at once with code 10040, before the SDK is touched.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) mLoadListener.onAdLoadError("10040", "placementId is empty.");
            return;
        }
        PangleInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {

            @Override
            public void initFail(String error) {
                if (mLoadListener != null) mLoadListener.onAdLoadError("10300", error);
            }

            @Override
            public void initSuccess() {
                // The load is posted through AppContextProvider rather than run inside the init
                // callback; init failures are reported with code 10300.
                AppContextProvider.getInstance().post(() -> startLoadAd(serverExtras));
            }
        });
    }

    @Override
    public View getBannerView() {

        // Example: the first call only clears firstGet; a second call with an ad loaded calls
        // noticeShow, and with none calls noticeShowFail with 10510 and returns null.
        if(!firstGet){
            if(mBannerAd == null){
                noticeShowFail("10510");
            }else {
                noticeShow();
            }
        }else{
            firstGet = false;
        }

        if (mBannerAd == null) return null;
        return mBannerAd.getBannerView();
    }

    @Override
    public void startRefresh() {
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void destroy() {
        // Acts only when an ad exists: the interaction listener is detached before the SDK ad is
        // destroyed, and both fields are nulled so getBannerView returns null afterwards.
        if(mBannerAd != null ) {
            mBannerAd.setAdInteractionListener(null);
            mBannerAd.destroy();
            mBannerAd = null;
            mBannerRequest = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "pgn";
    }

    @Override
    public String getNetworkId() {
        // Identity and version values come from the shared PangleInitManager singleton, so every
        // Pangle adapter here reports the same ones.
        return PangleInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkTag() {
        return PangleInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getNetworkName() {
        return PangleInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterVersion() {
        return PangleInitManager.getInstance().getAdapterVersion();
    }
}

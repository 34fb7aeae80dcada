/*
 * Loads a Unity Ads banner for the mediation layer and hands the resulting view to the host.
 * loadNetworkAd checks the placement id and starts network initialization. It then posts
 * startLoadAd to the UI thread, which resolves a context, picks a banner size from the "SIZE"
 * parameter, and builds and loads a BannerView. The SDK listener reports load results to
 * mLoadListener, and clicks and leaving the app to mCustomBannerEventListener. getBannerView
 * returns the stored view and, after its first call, reports show success or failure; destroy
 * detaches the listener and drops the view.
 */
package org.syvato.mediation.source.UnityAds;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;

import ads.AdErrorFactory;
import core.AppContextProvider;

public class UnityBannerAdapter extends BannerAdapter {
    private static final String TAG = "Ceres.UnityBannerAdapter";

    /**
     * Written by startLoadAd on the UI thread and cleared by destroy; volatile makes the latest
     * write visible to whichever thread calls getBannerView.
     */
    private volatile BannerView mBannerView;
    /**
     * Only ever set to false, never reset, so only the first getBannerView call on this adapter
     * instance skips show reporting.
     */
    private boolean firstGet = true;

    @Override
    public String getAdapterTag() {
        return "unn";
    }

    @Override
    public String getNetworkTag() {
        return UnityInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getNetworkId() {
        return UnityInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return UnityInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterVersion() {
        return UnityInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> params) {
        // A null or empty placement id fails the load at once, before the SDK is touched; listener
        // calls throughout are guarded because no listener may be attached.
        if (TextUtils.isEmpty(mPlacementId)) {
            String errorCode = "10040";
            String errorMessage = "placementId is empty.";
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(errorCode, errorMessage);
            }
            return;
        }
        // Both init callbacks are empty, so the load below neither waits for initialization to
        // finish nor checks whether it succeeded.
        UnityInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String error) {

            }
        });


        // The BannerView is built and loaded on the UI thread, so startLoadAd runs later and
        // loadNetworkAd returns before any load result.
        AppContextProvider.getInstance().runOnUiThread(() -> startLoadAd(params));

    }

    private void startLoadAd(Map<String, Object> map) {
        // Prefers the foreground activity and falls back to the application context; an
        // application context is not an Activity, so that fallback ends at the check below with
        // "10030".
        Context waterFallActivity = AppContextProvider.getInstance().getCurrentActivity();

        if (null == waterFallActivity) {
            waterFallActivity = AppContextProvider.getInstance().getAppContext();
        }

        if (null == waterFallActivity) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        // The BannerView constructor takes an Activity, and the cast when it is created relies on
        // this check.
        if (!(waterFallActivity instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "show banner unity ad context must be activity");
            }
            return;
        }

        // Defaults to an empty string because a switch on a null String throws
        // NullPointerException; the empty value falls through to the default case.
        String bannerSize = "";
        if (map != null && map.containsKey("SIZE")) {
            Object obj = map.get("SIZE"); //300x250; //320x50;//728x90
            if (obj != null) {
                bannerSize = obj.toString();
            }
        }
        UnityBannerSize size = null;
        // Only exact strings match: "320x50" gives UnityBannerSize(320, 50), while "320X50",
        // "320*50" or a missing key all get the dynamic size computed from the activity.
        switch (bannerSize) {
            case "300x250":
                size = new UnityBannerSize(300, 250);
                break;
            case "728x90":
                size = new UnityBannerSize(728, 90);
                break;
            case "320x50":
                size = new UnityBannerSize(320, 50);
                break;
            default:
                size = UnityBannerSize.getDynamicSize(waterFallActivity);
                break;
        }


        BannerView.Listener bannerListener = new BannerView.Listener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                if (mLoadListener != null) {
                    // A loaded banner is reported with a null argument; the view itself is fetched
                    // later through getBannerView.
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                if (mCustomBannerEventListener != null) {
                    mCustomBannerEventListener.onBannerAdClick();
                }
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                if (mLoadListener != null) {
                    // The SDK error code enum is passed on as its string form, together with the
                    // SDK's message.
                    mLoadListener.onAdLoadError(errorInfo.errorCode.toString(), errorInfo.errorMessage);
                }
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                if (mCustomBannerEventListener != null) {
                    // Leaving the application after a click is reported as a deeplink callback
                    // with true.
                    mCustomBannerEventListener.onDeeplinkCallback(true);
                }
            }
        };

        // Any exception while creating or loading is reported as "10120"; if only load throws,
        // mBannerView still holds the created view.
        try {
            mBannerView = new BannerView((Activity) waterFallActivity, mPlacementId, size);
            mBannerView.setListener(bannerListener);
            mBannerView.load();

        } catch (Exception e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10120", AdErrorFactory.fromCode("10120").getMessage());
            }
        }
    }


    @Override
    public View getBannerView() {
        // The first call only hands out the view; later calls report the show result.
        if (firstGet) {
            firstGet = false;
        } else {
            // Runs on the second and later calls: a null view, such as after destroy, reports show
            // failure "10510", otherwise a show is reported; the view is returned either way and
            // may be null.
            if (mBannerView == null) {
                noticeShowFail("10510");
            } else {
                noticeShow();
            }
        }

        return mBannerView;
    }

    /**
     * Refresh requests are accepted and do nothing; a new banner only comes from another
     * loadNetworkAd call.
     */
    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void destroy() {
        // The listener is cleared before destroy so no SDK callback reaches this adapter
        // afterwards; a second destroy call does nothing because the field is then null.
        if (mBannerView != null) {
            mBannerView.setListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
    }
}

/*
 * Loads AppLovin MAX banners and hands the loaded view to the mediation layer. loadNetworkAd
 * checks the id, requests MaxInitManager initialization with an empty listener, and posts
 * startLoadAd without waiting for init. startLoadAd sizes a new MaxAdView from the SIZE parameter
 * or from an adaptive height, wires its callbacks and starts loading it. mLoadingAdView holds the
 * view most recently asked to load, and mAdView holds the one that last finished loading. Each
 * successful load destroys the previous displayed view, and destroy releases both.
 */
package org.syvato.mediation.source.Max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;

import core.AppContextProvider;

public class MaxBannerAdapter extends BannerAdapter {
    private static final String TAG = "Ceres.MaxBannerAdapter";

    /**
     * The view that last finished loading; getBannerView returns this one.
     */
    private volatile MaxAdView mAdView;
    /**
     * Ad from the latest successful load, used only by getNetworkName.
     */
    private volatile MaxAd mMaxAd;
    /**
     * The view most recently handed to loadAd; it becomes the same object as mAdView once it
     * loads.
     */
    private volatile MaxAdView mLoadingAdView;

    @Override
    public void loadNetworkAd(Map<String, Object> params) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }

        // Initialization is requested but its outcome is ignored; the load is posted whether init
        // succeeds or fails.
        MaxInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String msg) {

            }
        });

        AppContextProvider.getInstance().post(() -> startLoadAd(params));
    }

    private void startLoadAd(final Map<String, Object> params) {
        // The current activity is preferred and the application context is the fallback; the load
        // fails with 10030 only when both are null.
        Context context = AppContextProvider.getInstance().getActivity();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }

        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        // SIZE may be missing, null or any object; its toString form is parsed, and a missing or
        // null value leaves size empty.
        String size = "";
        if (params != null && params.containsKey("SIZE")) {
            Object value = params.get("SIZE");
            size = value != null ? value.toString() : "";
        }

        FrameLayout.LayoutParams layoutParams = null;

        // SIZE is given as "<width>x<height>" in dp
        if (size.contains("x")) {
            // Example: "320x50" gives 320 and 50 dp, which dpToPx turns into pixels (640x100 at
            // density 2). "320xabc" or "320x50x10" (split at most once) makes parseInt throw; the
            // catch swallows it and layoutParams stays null.
            try {
                String[] split = size.split("x", 2);
                if (split.length == 2) {
                    int w = Integer.parseInt(split[0]);
                    int h = Integer.parseInt(split[1]);
                    w = AppLovinSdkUtils.dpToPx(context, w);
                    h = AppLovinSdkUtils.dpToPx(context, h);
                    layoutParams = new android.widget.FrameLayout.LayoutParams(w, h);
                }
            } catch (Exception e) {
                // invalid size, fall back to the adaptive banner
            }
        }

        final MaxAdView adView = new MaxAdView(mPlacementId, context);
        // Without a valid fixed size, the view switches to adaptive mode and getAdSize supplies
        // full width and an adaptive height.
        if (layoutParams == null) {
            adView.setExtraParameter("adaptive_banner", "true");
            layoutParams = getAdSize(context);
        }

        adView.setLayoutParams(layoutParams);

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // The previously displayed view is detached and destroyed unless it is this same
                // view, so only one loaded view is kept.
                MaxAdView oldAdView = mAdView;
                if (oldAdView != null && oldAdView != adView) {
                    oldAdView.setListener(null);
                    oldAdView.destroy();
                }
                mAdView = adView;
                mMaxAd = ad;
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                noticeShow();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (mCustomBannerEventListener != null) {
                    mCustomBannerEventListener.onBannerAdClick();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (mCustomBannerEventListener != null) {
                    mCustomBannerEventListener.onBannerAdClosed();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                noticeShowFail("" + error.getCode());

                // This reloads whichever view is currently kept in mAdView, which may differ from
                // adView.
                if (mAdView != null) {
                    mAdView.loadAd();
                }
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
            }
        });
        // Before loading, any view still loading from an earlier call is torn down, unless it has
        // already become the displayed view, so overlapping loads do not pile up views.
        MaxAdView previousLoading = mLoadingAdView;
        if (previousLoading != null && previousLoading != mAdView) {
            previousLoading.setListener(null);
            previousLoading.destroy();
        }
        mLoadingAdView = adView;
        adView.loadAd();
    }

    private FrameLayout.LayoutParams createAdSizeParams(AppLovinAdSize appLovinAdSize) {
        return new android.widget.FrameLayout.LayoutParams(appLovinAdSize.getWidth(), appLovinAdSize.getHeight());
    }

    /**
     * With an Activity, MAX computes the adaptive height from it; otherwise the screen width is
     * converted to dp and passed in. Either way, the dp height is converted back to pixels and the
     * width is MATCH_PARENT. Example: 1080 px at density 3 is 360 dp.
     */
    private FrameLayout.LayoutParams getAdSize(Context context) {
        int height;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AppLovinSdkUtils.Size adaptiveSize = MaxAdFormat.BANNER.getAdaptiveSize(activity);
            height = adaptiveSize.getHeight();
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int widthPx = outMetrics.widthPixels;
            float widthDips = AppLovinSdkUtils.pxToDp(context, widthPx);
            // The cast truncates the dp width, so 392.7 becomes 392.
            height = MaxAdFormat.BANNER.getAdaptiveSize((int) widthDips, context).getHeight();
        }

        int heightPx = AppLovinSdkUtils.dpToPx(context, height);

        return new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
    }


    /**
     * startRefresh and stopRefresh are empty, so this adapter neither starts nor stops any refresh
     * itself.
     */
    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public View getBannerView() {
        // A missing view is reported as a show failure with code 10510, but null is still
        // returned.
        if (mAdView == null) {
            noticeShowFail("10510");
        }

        return mAdView;
    }

    @Override
    public void destroy() {
        // The loading reference is cleared first and that view is destroyed only if it differs
        // from the displayed one, so no MaxAdView is destroyed twice here.
        MaxAdView loadingAdView = mLoadingAdView;
        mLoadingAdView = null;
        if (loadingAdView != null && loadingAdView != mAdView) {
            loadingAdView.setListener(null);
            loadingAdView.destroy();
        }
        if (mAdView != null) {
            mAdView.setListener(null);
            mAdView.destroy();
            mAdView = null;
            mMaxAd = null;
        }
    }

    @Override
    public String getNetworkName() {
        // Null until a banner has loaded, and again after destroy.
        if (mMaxAd == null) {
            return null;
        }
        return mMaxAd.getNetworkName();
    }

    @Override
    public String getAdapterTag() {
        return "maxn";
    }

    /**
     * Network tag, version and id come from the shared MaxInitManager.
     */
    @Override
    public String getNetworkTag() {
        return MaxInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getAdapterVersion() {
        return MaxInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return MaxInitManager.getInstance().getSourceId();
    }
}

/*
 * Loads one Google Mobile Ads banner per request and hands it to the mediation layer.
 * loadMediationAd stores the unit id, triggers SDK init, then passes startLoadAd to
 * SdkContext.runOnMain. startLoadAd builds an AdView sized from the SIZE extra or from the screen
 * width, and its listener reports each load result to mLoadListener. The view becomes mBannerView,
 * and so visible to the getters, only after a successful load. mPendingView tracks the latest view
 * created, so destroy can release it even if loading never finished.
 */
package org.syvato.mediation.googleAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.List;
import java.util.Map;

import org.syvato.mediation.mediation.bannerAd.BannerAdapter;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.GeneralCloudConfig;

/**
 * 横幅广告包装类
 */
public final class AdmobBannerAdapter extends BannerAdapter {

    private static final String TAG = "Luna.AdmobBannerAdapter";
    private String mPlacementId;
    /**
     * Assigned only in onAdLoaded, so getBannerView and the network getters return null until a
     * load succeeds.
     */
    private AdView mBannerView;
    /**
     * Latest AdView built by startLoadAd, whether or not it has loaded yet; destroy uses it to
     * release an unfinished load.
     */
    private AdView mPendingView;

    /**
     * Lazy caches read from the loaded ad's response info; volatile because they may be read from
     * threads other than the one that filled them.
     */
    private volatile String networkName;
    private volatile String networkPlacementId;

    //根据屏幕宽度，适配自适应banner广告的具体尺寸
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Activity activity = SdkContext.getInstance().getTopActivity();
        // The top activity's display is preferred; the application context's window manager is the
        // fallback when no activity is on top.
        Display display = null;
        Context context = activity;
        if (context != null) {
            display = activity.getWindowManager().getDefaultDisplay();
        } else if (SdkContext.getContext() != null) {
            context = SdkContext.getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
        }

        // With neither an activity nor a context, the fixed 320x50 size is returned instead of an
        // adaptive one.
        if (display == null) {
            return AdSize.BANNER;
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        //dp
        int adWidth = (int)(widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * 按配置的尺寸创建并加载横幅广告
     */
    private void startLoadAd(Map<String, Object> map) {
        Activity activity = SdkContext.getInstance().getTopActivity();
        Context context = activity != null ? activity : SdkContext.getContext();
        // Without any context no AdView can be built, so the load fails at once with code 2005.
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005", "context is null");
            }
            return;
        }
        //Activity优先，无Activity时传递ApplicationContext
        Context realContext = activity != null ? activity : context.getApplicationContext();

        final AdView adView = new AdView(realContext);
        // Recorded before loading starts so destroy can still release this view if the load never
        // completes.
        mPendingView = adView;

        AdSize adSize = AdSize.BANNER;
        String value = "";
        // A missing or null SIZE leaves value empty; that and any string not listed below fall to
        // the adaptive size from getAdSize.
        if (map.containsKey("SIZE")) {
            Object object = map.get("SIZE");
            if (object != null) {
                value = object.toString();
            }
        }

        switch (value) {
            case "320x50":
                adSize = AdSize.BANNER;
                break;
            case "320x100":
                adSize = AdSize.LARGE_BANNER;
                break;
            case "300x250":
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case "468x60":
                adSize = AdSize.FULL_BANNER;
                break;
            case "728x90":
                adSize = AdSize.LEADERBOARD;
                break;
            default:
                adSize = getAdSize();
        }

        adView.setAdSize(adSize);
        adView.setAdUnitId(mPlacementId);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The SDK's numeric error code is logged, then forwarded to the listener as a
                // string.
                logRealResponse(loadAdError.getCode(), loadAdError.getMessage());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(loadAdError.getCode()), loadAdError.getMessage());
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }

            @Override
            public void onAdLoaded() {
                // Only a successful load publishes the view; getNetworkName and
                // getNetworkPlacementId depend on this being set first.
                mBannerView = adView;

                // A failure inside the network lookups is swallowed so the paid-event hookup and
                // the onAdLoaded callback still run.
                try {
                    logRealResponse(200, "fill", getNetworkName(), getNetworkPlacementId());
                } catch (Exception ignored) {}

                // 设置收益回调
                mBannerView.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        // mBannerView is read when each paid event fires, so revenue is reported
                        // against whichever view is current at that moment.
                        AdmobImpressionLogger.getInstance().reportImpress(
                                getTrackerInfo(),
                                mBannerView.getResponseInfo(),
                                adValue,
                                mBannerView.getAdUnitId()
                        );
                    }
                });

                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setHttpTimeoutMillis(GeneralCloudConfig.getInstance().getAdmobTimeOut());
        // A CONTENT_URL value is cast to CharSequence and then String, so it must be a string when
        // present; empty strings are skipped.
        if (map.containsKey("CONTENT_URL")
                && !TextUtils.isEmpty((CharSequence) map.get("CONTENT_URL"))) {
            builder.setContentUrl((String) map.get("CONTENT_URL"));
        }
        if (map.containsKey("MULTI_CONTENT_URL")
                && map.get("MULTI_CONTENT_URL") != null
                && map.get("MULTI_CONTENT_URL") instanceof List<?>) {
            // The list is passed on unchecked, so its elements are assumed to be strings.
            builder.setNeighboringContentUrls((List<String>) map.get("MULTI_CONTENT_URL"));
        }
        adView.loadAd(builder.build());
        logRealRequest();
    }

    @Override
    public void loadMediationAd(Map<String, Object> map) {
        // Only presence of the key is checked, so a null or empty unit_id still goes on to load.
        if (map.containsKey("unit_id")) {
            mPlacementId = (String) map.get("unit_id");
            AdmobInitManager.getInstance().doInit();
            SdkContext.getInstance().runOnMain(() -> startLoadAd(map));
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "placementId is empty.");
            }
        }
    }

    @Override
    public String getNetworkName() {
        if (mBannerView == null) {
            return null;
        }
        // An empty result is not cached; the lookup repeats on the next call until it yields a
        // non-empty name.
        if (TextUtils.isEmpty(networkName)) {
            networkName = AdmobImpressionLogger.getInstance().getNetworkName(mBannerView.getResponseInfo());
        }
        return networkName;
    }

    @Override
    public String getNetworkPlacementId() {
        if (mBannerView == null) {
            return null;
        }
        if (TextUtils.isEmpty(networkPlacementId)) {
            networkPlacementId = AdmobImpressionLogger.getInstance().getNetworkPlacementId(mPlacementId, mBannerView.getResponseInfo());
        }
        return networkPlacementId;
    }

    @Override
    public String getMediationName() {
        return AdmobInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationSDKVersion() {
        return AdmobInitManager.getInstance().getMediationVersion();
    }

    @Override
    public String getMediationPlacementId() {
        return mPlacementId;
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void destroy() {
        // The pending view is destroyed separately only when it is not the loaded one, so the same
        // view is never destroyed twice.
        if (mPendingView != null && mPendingView != mBannerView) {
            mPendingView.setAdListener(null);
            mPendingView.setOnPaidEventListener(null);
            mPendingView.destroy();
        }
        mPendingView = null;
        if (mBannerView != null) {
            mBannerView.setAdListener(null);
            mBannerView.setOnPaidEventListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
    }
}

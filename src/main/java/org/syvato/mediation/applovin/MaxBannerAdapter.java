/*
 * Wraps an AppLovin MAX banner view behind the shared BannerAdapter contract. loadMediationAd
 * reads the unit id, asks MaxInitManager to initialise the SDK, and then posts startLoadAd to the
 * main thread. startLoadAd picks a banner format from the SIZE extra, builds and sizes the
 * MaxAdView, attaches the load and revenue listeners, and starts the load. The listener stores the
 * filled MaxAd, which the network getters read, and passes fill or failure to mLoadListener.
 * destroy releases the view, so later refresh calls and getBannerView see null.
 */
package org.syvato.mediation.applovin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.math.BigDecimal;
import java.util.Map;

import org.syvato.mediation.mediation.bannerAd.BannerAdapter;
import org.syvato.mediation.mediation.basic.SdkContext;

public final class MaxBannerAdapter extends BannerAdapter {
    private static final String TAG = "Luna.MaxBannerAdapter";
    /**
     * Created on each startLoadAd call and set to null by destroy, so the refresh methods and
     * getBannerView depend on the current load.
     */
    private MaxAdView adView;
    private String mUnitId;
    /**
     * Set only when a load fills. getNetworkName and getNetworkPlacementId return null until then
     * and again after destroy.
     */
    private MaxAd maxAd;

    private void startLoadAd(Map<String, Object> serverExtras) {
        MaxAdFormat adFormat;
        Object extra = null;
        // A missing key and a null value both fall through to the empty string below, so the
        // switch never sees null.
        if (serverExtras.containsKey("SIZE")) {
            Object obj = serverExtras.get("SIZE");
            if (obj != null) {
                extra = obj.toString();
            }
        }
        if (extra == null) {
            extra = "";
        }

        // Maps the size string to a format: "300x250" gives MREC, "728x90" gives LEADER, and
        // "320x50", "" or any other text such as "468x60" gives BANNER.
        switch (extra.toString()) {
            case "300x250":
                adFormat = MaxAdFormat.MREC;
                break;
            case "728x90":
                adFormat = MaxAdFormat.LEADER;
                break;
            case "320x50":
            default:
                adFormat = MaxAdFormat.BANNER;
                break;
        }
        Context context;
        // The top activity is preferred as the view's context, but only the application context is
        // required. Without it the load fails with 2005 before any view is built.
        Activity activity = SdkContext.getInstance().getTopActivity();
        context = SdkContext.getContext();
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("2005", "context is null");
            }
            return;
        }

        adView = new MaxAdView(mUnitId, adFormat, activity == null ? context : activity);

        // The layout height comes from the format's adaptive height in dp, converted to pixels for
        // this context. The width matches the parent.
        int heightDp = adFormat.getAdaptiveSize(-1, context).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(context, heightDp);

        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        adView.setExtraParameter("adaptive_banner", "true");

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                getTrackerInfo().setRevenue(ad.getRevenue());
                getTrackerInfo().setCurrency("USD");
                // Precision type 3 is recorded only when the SDK reports the revenue as "exact".
                // Every other precision value records 0.
                getTrackerInfo().setPrecisionType("exact".equals(ad.getRevenuePrecision()) ? 3 : 0);
                double revenue = new BigDecimal(ad.getRevenue()).doubleValue();
                logRealResponse(200, "fill", ad.getNetworkName(), ad.getNetworkPlacement());

                // The ad is stored before listeners are told of the fill, so a listener that
                // queries the network name at that point already gets a value.
                maxAd = ad;
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
                // A missing or non-boolean NO_AUTO_REFRESH value throws when unboxed, and that
                // exception is swallowed here, so the refresh state is left as it is.
                try {
                    if ((boolean) serverExtras.get("NO_AUTO_REFRESH")) {
                        // 关闭自动刷新
                        adView.stopAutoRefresh();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failure is logged as the real response and then forwarded with the SDK's
                // numeric code converted to a string.
                logRealResponse(error.getCode(), error.getMessage());
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(error.getCode()), error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }
        });
        // Impression reporting happens on the SDK's paid-revenue callback, separately from the
        // load callback.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                MaxLogger.getInstance().reportImpress(getTrackerInfo(), ad);
            }
        });

        // 加载广告
        adView.loadAd();
        // Auto-refresh is stopped right after the load is issued, so the banner does not rotate
        // until startRefresh is called.
        adView.stopAutoRefresh();

        logRealRequest();
    }

    @Override
    public void destroy() {
        // Listeners are detached before the view is destroyed, so no load or revenue callback
        // reaches this adapter after destroy.
        if (null != adView) {
            adView.stopAutoRefresh();
            adView.setListener(null);
            adView.setRevenueListener(null);
            adView.destroy();
            adView = null;
        }
        maxAd = null;
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    @Override
    public String getMediationName() {
        return MaxInitManager.getInstance().getMediationName();
    }

    @Override
    public String getMediationPlacementId() {
        return mUnitId;
    }

    @Override
    public String getMediationSDKVersion() {
        return MaxInitManager.getInstance().getMediationVersion();
    }

    @Override
    public String getNetworkName() {
        return maxAd != null ? maxAd.getNetworkName() : null;
    }

    @Override
    public String getNetworkPlacementId() {
        return maxAd != null ? maxAd.getNetworkPlacement() : null;
    }

    @Override
    public void loadMediationAd(Map<String, Object> serverExtras) {
        // Only the key's presence is checked. If the key is absent, the load fails with 3003 and
        // neither SDK init nor a view is created.
        if (serverExtras.containsKey("unit_id")) {
            mUnitId = (String) serverExtras.get("unit_id");

            MaxInitManager.getInstance().doInit(mUnitId);

            // The view is built on the main thread because MaxAdView is an Android view.
            // serverExtras is captured and read later by the listener.
            SdkContext.getInstance().runOnMain(() -> startLoadAd(serverExtras));
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("3003", "unitId is empty!");
            }
        }
    }

    @Override
    public void startRefresh() {
        if (null != adView) {
            adView.startAutoRefresh();
        }
    }

    @Override
    public void stopRefresh() {
        if (null != adView) {
            adView.stopAutoRefresh();
        }
    }
}

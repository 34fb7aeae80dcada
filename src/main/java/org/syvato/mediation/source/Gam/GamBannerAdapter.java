/*
 * Loads a Google Ad Manager banner and reports its lifecycle to the mediation layer. loadNetworkAd
 * checks the placement id, asks GamInitManager to initialize without waiting for the outcome, and
 * starts the load at once. On the main thread startLoadAd builds an AdManagerAdView, picks a fixed
 * or adaptive size from the SIZE extra, and keeps the view in mPendingView until onAdLoaded
 * promotes it to mBannerView. Show notices come from impressions, paid events and every
 * getBannerView call after the first, and destroy releases both views.
 */
package org.syvato.mediation.source.Gam;

import android.app.Activity;
import android.content.Context;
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.Map;

import core.AppContextProvider;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;

public class GamBannerAdapter extends BannerAdapter {

    private static final String TAG = "Ceres.GamBannerAdapter";

    public GamBannerAdapter() {
    }

    @Override
    public String getNetworkTag() {
        return GamInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getAdapterTag() {
        return "gan";
    }

    @Override
    public String getNetworkName() {
        return GamInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterVersion() {
        return GamInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return GamInitManager.getInstance().getSourceId();
    }

    /**
     * Both refresh hooks do nothing for this network.
     */
    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    /**
     * Set only in onAdLoaded and returned by getBannerView; volatile because it is written in a
     * main-thread callback.
     */
    private volatile AdManagerAdView mBannerView;
    /**
     * View of the latest load, set before its outcome is known; it equals mBannerView once that
     * load succeeds.
     */
    private volatile AdManagerAdView mPendingView;

    @Override
    public View getBannerView() {
        // The first call only clears firstGet and reports nothing; each later call reports a show,
        // or a show failure with code 10510 when no view is loaded. Example: three calls with a
        // loaded view give no event, then two show notices.
        if (!firstGet) {
            if (mBannerView == null) {
                noticeShowFail("10510");
            } else {
                noticeShow();
            }
        } else {
            firstGet = false;
        }
        return mBannerView;
    }

    /**
     * Starts true and is never set back, so only the first getBannerView call on an adapter is
     * silent.
     */
    private boolean firstGet = true;

    @Override
    public void destroy() {
        // A pending view is destroyed here only when it differs from the shown one, so a view both
        // fields point to is destroyed once, below.
        if (mPendingView != null && mPendingView != mBannerView) {
            mPendingView.setAdListener(null);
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

    @Override
    public void loadNetworkAd(Map<String, Object> additionalInfo) {

        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }

        // The init outcome is ignored and the load starts right after this call, so the request
        // can be issued before the SDK reports completion.
        GamInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(String error) {

            }
        });
        startLoadAd(additionalInfo);
    }

    private void startLoadAd(Map<String, Object> additionalInfo) {
        // View creation, loading and context resolution all run on the main thread, so the 10030
        // failure is also reported from there.
        AppContextProvider.getInstance().runOnMainThread(() -> {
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

            AdManagerAdView adView = new AdManagerAdView(context);
            // Recorded before loading so destroy can release a view whose load has not finished.
            mPendingView = adView;
            String sizeStr = "";
            // A missing SIZE key, a null value or an unknown string all fall through to the
            // adaptive default.
            if (additionalInfo != null && additionalInfo.containsKey("SIZE")) {
                Object obj = additionalInfo.get("SIZE");
                if (obj != null) {
                    sizeStr = obj.toString();
                }
            }
            AdSize bannerSizeType;
            // Example: SIZE "300x250" selects MEDIUM_RECTANGLE, while "300X250" matches no case
            // and gets the adaptive size.
            switch (sizeStr) {
                case "320x50":
                    bannerSizeType = AdSize.BANNER;
                    break;
                case "320x100":
                    bannerSizeType = AdSize.LARGE_BANNER;
                    break;
                case "300x250":
                    bannerSizeType = AdSize.MEDIUM_RECTANGLE;
                    break;
                case "728x90":
                    bannerSizeType = AdSize.LEADERBOARD;
                    break;
                case "468x60":
                    bannerSizeType = AdSize.FULL_BANNER;
                    break;
                default:
                    // adaptive size from the screen width
                    bannerSizeType = getAdSize(context);
                    break;
            }
            adView.setAdSize(bannerSizeType);
            adView.setAdUnitId(mPlacementId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    if (mLoadListener != null) {
                        // A failed load leaves mBannerView as it was and mPendingView pointing at
                        // the failed view.
                        mLoadListener.onAdLoadError(String.valueOf(loadAdError.getCode()), loadAdError.getMessage());
                    }
                }

                @Override
                public void onAdClicked() {
                    if (mCustomBannerEventListener != null) {
                        mCustomBannerEventListener.onBannerAdClick();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Promotion happens only here; the view reaches callers through getBannerView,
                    // not through onAdLoaded.
                    mBannerView = adView;
                    mBannerView.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            // Paid events report a show in addition to impression callbacks, so
                            // one displayed banner can produce several show notices.
                            noticeShow();
                        }
                    });
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(null);
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    noticeShow();
                }
            });
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        });
    }


    /**
     * Computes the screen width in dp for an anchored adaptive banner; an Activity supplies its
     * own window manager, and any other context uses the WINDOW_SERVICE system service.
     */
    private AdSize getAdSize(Context context) {
        Display display;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            display = activity.getWindowManager().getDefaultDisplay();
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: 1080 pixels at density 2.75 gives 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

}

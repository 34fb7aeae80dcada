/*
 * Loads a Google Mobile Ads banner and reports the outcome through the inherited load and banner
 * event listeners. loadNetworkAd checks the placement id and asks AdmobInitManager to initialize
 * without waiting for it. It then calls startLoadAd, which posts work through AppContextProvider
 * to build a fresh AdView, replacing any earlier one. The size comes from the server "SIZE"
 * parameter or, failing a match, an adaptive size for the screen width. getBannerView returns the
 * shared adView and reports a show or show failure on every call after the first, and destroy
 * detaches listeners and releases the view.
 */
package org.syvato.mediation.source.Admob;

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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;
import core.AppContextProvider;

public class AdmobBannerAdapter extends BannerAdapter {
    private static final String TAG = "Ceres.AdmobBannerAdapter";

    /**
     * Written inside the posted runnable and read by getBannerView and destroy, so it is volatile
     * to make the latest view visible across threads.
     */
    private volatile AdView adView;
    /**
     * Cleared by the first getBannerView call and never set back, not even by destroy or a new
     * load.
     */
    private boolean firstGet = true;

    /**
     * Converts the screen width from pixels to dp by dividing by density, truncating. For example,
     * 1080 px at density 2.75 gives 392.7, which becomes 392. The display comes from the
     * Activity's own window manager when the context is an Activity, otherwise from the window
     * system service.
     */
    private AdSize getAdSize(final Context context) {
        Display display;
        if (context instanceof Activity) {
            display = ((Activity) context).getWindowManager()
                    .getDefaultDisplay();
        } else {
            display = ((WindowManager) context
                    .getSystemService(Activity.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private void startLoadAd(Map<String, Object> serverParams) {
        // All view creation and loading happens inside this posted runnable; an early return
        // reports a load error and leaves adView unchanged.
        AppContextProvider.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Prefers the current context, which may be an Activity, and falls back to the
                // application context; only when both are null does loading stop.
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
                // Only one AdView is held: the earlier one is released before it is replaced.
                if (adView != null) {
                    adView.destroy();
                }
                // The view itself gets the application context, while getAdSize below still
                // receives the possibly-Activity context.
                adView = new AdView(context.getApplicationContext());
                AdSize adSize;
                String sz;
                // A missing key, a null value and an unrecognised string all leave sz as "" or an
                // unmatched value, which falls to the adaptive default.
                if (serverParams != null && serverParams.containsKey("SIZE")) {
                    Object szObj = serverParams.get("SIZE");
                    if (null != szObj) {
                        sz = szObj.toString();
                    } else {
                        sz = "";
                    }
                } else {
                    sz = "";
                }
                // sz is never null at this point; a switch on a null String would throw
                // NullPointerException.
                switch (sz) {
                    case "300x250":
                        adSize = AdSize.MEDIUM_RECTANGLE;
                        break;
                    case "320x100":
                        adSize = AdSize.LARGE_BANNER;
                        break;
                    case "320x50":
                        adSize = AdSize.BANNER;
                        break;
                    case "468x60":
                        adSize = AdSize.FULL_BANNER;
                        break;
                    case "728x90":
                        adSize = AdSize.LEADERBOARD;
                        break;
                    default:
                        // adaptive banner sized to the screen width
                        adSize = getAdSize(context);
                        break;
                }

                adView.setAdSize(adSize);
                adView.setAdUnitId(mPlacementId);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        if (mCustomBannerEventListener != null) {
                            mCustomBannerEventListener.onBannerAdClick();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        if (mLoadListener != null) {
                            // The SDK's numeric error code is passed on as a string alongside its
                            // message.
                            mLoadListener.onAdLoadError(String.valueOf(adError.getCode()), adError.getMessage());
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        // Every SDK impression is reported as a show, independently of the
                        // reporting done in getBannerView.
                        noticeShow();
                    }

                    @Override
                    public void onAdLoaded() {
                        adView.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {
                            }
                        });
                        if (mLoadListener != null) {
                            // Success carries no extra payload; callers pick up the view through
                            // getBannerView.
                            mLoadListener.onAdLoaded(null);
                        }
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }

    @Override
    public void destroy() {
        if (adView != null) {
            // Listeners are detached before destroy so no callback reaches this adapter after
            // release; nulling the field makes later getBannerView calls report a show failure.
            adView.setAdListener(null);
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "abn";
    }

    @Override
    public String getAdapterVersion() {
        return AdmobInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public View getBannerView() {
        // the first request is not counted as a show
        if (!firstGet) {
            if (adView == null) {
                noticeShowFail("10510");
            } else {
                noticeShow();
            }
        } else {
            firstGet = false;
        }
        return adView;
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
    public void loadNetworkAd(Map<String, Object> serverParams) {
        // An empty or null placement id ends the request before any initialization or load is
        // attempted.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }
        // The init request does not block: startLoadAd runs right away whatever the init outcome,
        // and both callbacks here do nothing.
        AdmobInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String errorMsg) {

            }
        });
        startLoadAd(serverParams);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }
}

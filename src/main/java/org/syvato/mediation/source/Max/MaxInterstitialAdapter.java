/*
 * Loads and shows AppLovin MAX interstitials. loadNetworkAd checks the id, requests MaxInitManager
 * init while ignoring the result, and calls startLoadAd directly. startLoadAd requires an
 * Activity, builds the listener, and posts the creation of a fresh MaxInterstitialAd that replaces
 * and destroys any earlier one. After a hide or a display failure the same ad object is reloaded,
 * so the field stays usable for isAdReady and show until destroy clears it.
 */
package org.syvato.mediation.source.Max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;

import ads.AdError2;
import ads.AdErrorFactory;

import core.AppContextProvider;

public class MaxInterstitialAdapter extends InterstitialAdapter {
    private static final String TAG = "Ceres.MaxInterstitialAdapter";

    /**
     * Current interstitial; replaced by each posted load and reloaded after a hide or display
     * failure.
     */
    private volatile MaxInterstitialAd mMaxInterstitialAd;
    /**
     * The last ad seen by any callback; getNetworkName reads its network name from here.
     */
    private volatile MaxAd mMaxAd;

    @Override
    public void loadNetworkAd(final Map<String, Object> params) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "Max interstitial unitId is empty.");
            }
            return;
        }

        final MaxInitManager manager = MaxInitManager.getInstance();

        // The init result is ignored, and startLoadAd runs immediately afterwards.
        manager.initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(String msg) {

            }
        });

        startLoadAd();
    }

    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getActivity();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }

        // An Activity is required because the ad is built with one. A null context fails here with
        // 10030, and so does an application-context fallback, since instanceof is false for both.
        if (!(context instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        final Activity finallyActivity = (Activity) context;

        final MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                mMaxAd = ad;
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                mMaxAd = ad;
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                mMaxAd = ad;
                // Reloading right after a hide lets the next show find a ready ad; the close is
                // reported after the reload is requested.
                if (mMaxInterstitialAd != null) {
                    mMaxInterstitialAd.loadAd();
                }

                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                mMaxAd = ad;
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdClick();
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
                // A display failure also triggers a reload of the same ad object.
                if (mMaxInterstitialAd != null) {
                    mMaxInterstitialAd.loadAd();
                }

                if (mCustomInterstitialEventListener != null) {
                    AdError2 adError2 = new AdError2("" + error.getCode(), error.getMessage());
                    mCustomInterstitialEventListener.onInterstitialAdLoaded(adError2);
                }
            }
        };

        final MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
            }
        };

        // The old instance is detached and destroyed before the new one is assigned, so its
        // callbacks no longer reach this adapter.
        AppContextProvider.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mMaxInterstitialAd != null) {
                    mMaxInterstitialAd.setListener(null);
                    mMaxInterstitialAd.destroy();
                }
                mMaxInterstitialAd = new MaxInterstitialAd(mPlacementId, finallyActivity);
                mMaxInterstitialAd.setListener(maxAdListener);
                mMaxInterstitialAd.setRevenueListener(revenueListener);
                //请求广告
                mMaxInterstitialAd.loadAd();
            }
        });
    }


    @Override
    public boolean isAdReady() {
        // Returns true only once an ad exists and MAX reports it ready.
        return mMaxInterstitialAd != null && mMaxInterstitialAd.isReady();
    }

    @Override
    public void show(Activity activity) {
        // If the ad exists but is not ready, nothing is shown and nothing is reported; only a
        // missing ad or activity produces the 10530 error.
        if (mMaxInterstitialAd != null && activity != null) {
            if (mMaxInterstitialAd.isReady()) {
                mMaxInterstitialAd.showAd();
            }
        } else {
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCode("10530"));
            }
        }
    }



    @Override
    public void destroy() {
        // Detaches the listener and drops both references; afterwards isAdReady returns false and
        // getNetworkName returns null.
        if (mMaxInterstitialAd != null) {
            mMaxInterstitialAd.setListener(null);
            mMaxInterstitialAd = null;
            mMaxAd = null;
        }
    }

    @Override
    public String getNetworkName() {
        if (mMaxAd == null) {
            return null;
        }
        return mMaxAd.getNetworkName();
    }

    @Override
    public String getAdapterTag() {
        return "max1";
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

/*
 * Serves one splash placement: load hands a LoadRequest to SplashAdManager, whose bidding load
 * reports back through a one-shot callback that forwards to loadCallback, and show runs the loaded
 * adapter on the current activity with events forwarded to showCallback. The getters read the
 * loaded ad's adapter and tracker info, falling back to an empty string, null or zero when any
 * link in that chain is missing. Both listeners are volatile fields read when each event arrives,
 * so a listener set after load or show still receives later events.
 */
package ads.splash;

import android.app.Activity;
import android.text.TextUtils;

import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;
import ads.AdEventListener;
import ads.AdLoadListener;
import app.ads3.AdEventReporter;
import core.AppContextProvider;
import app.util6.UuidGenerator;

public final class AdController {
    /**
     * Passed to SplashAdManager and checked by loadAd; when empty, loadAd reports error 10010 if a
     * load callback is set.
     */
    public final String placementId;
    public final SplashAdManager adapterHolder;
    /**
     * Read when each load result arrives rather than captured at load time, so the listener set
     * last before the result gets it; volatile so a value set on another thread is seen.
     */
    public volatile AdLoadListener loadCallback;
    public volatile AdEventListener showCallback;

    public AdController(String str) {
        this.placementId = str;
        adapterHolder = new SplashAdManager(str);
    }

    /**
     * Any null link from the loaded ad to its tracker info throws NullPointerException, which is
     * caught to return an empty string; otherwise the tracker's currency is returned.
     */
    public String getTrackerId() {
        try {
            return adapterHolder.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getCurrency();
        } catch (NullPointerException unused) {
            return "";
        }
    }

    public String getNetworkName4() {
        try {
            return adapterHolder.getLoadedAd().getBaseAdAdapter().getNetworkName();
        } catch (NullPointerException unused) {
            return null;
        }
    }
    public String getNetworkPlacementId3() {
        try {
            return adapterHolder.getLoadedAd().getBaseAdAdapter().getNetworkPlacementId();
        } catch (NullPointerException unused) {
            return null;
        }
    }
    /**
     * Maps the tracker request type: 1 gives 3, any other type gives 0, and a missing loaded ad or
     * tracker also gives 0.
     */
    public int getTrackerState() {
        try {
            return adapterHolder.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getRequestType() == 1 ? 3 : 0;
        } catch (NullPointerException unused) {
            return 0;
        }
    }

    /**
     * Divides the tracker's real price by 1000, e.g. 2500 becomes 2.5; returns 0 when no ad is
     * loaded.
     */
    public double getPrice() {
        try {
            double price = adapterHolder.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getRealPrice();
            return price / 1000.0d;
        } catch (NullPointerException unused) {
            return 0.0d;
        }
    }

    /**
     * Without an application context nothing can be shown, so this reports false before asking the
     * manager.
     */
    public boolean isAvailable() {
        if (AppContextProvider.getContext() == null) {
            return false;
        }
        return adapterHolder.isReady();
    }

    public void load() {
        loadAd(new LoadRequest());
    }

    /**
     * baseConfig must be a LoadRequest, since it is cast before being handed to the manager. Each
     * call stamps a freshly generated adUnitId on the request.
     */
    public void loadAd(AdConfigBase baseConfig) {
        if (TextUtils.isEmpty(placementId) && loadCallback != null) {
            loadCallback.onAdLoadFail(AdErrorFactory.fromCode("10010"));
            return;
        }
        // Adapts the internal one-shot callback to the public listener; the unit id it receives is
        // dropped.
        AdLoadCallback callback = new AdLoadCallback() {
            @Override
            public void onAdLoaded(String str) {
                if (AdController.this.loadCallback != null) {
                    AdController.this.loadCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFail(String str, AdError2 error) {
                if (AdController.this.loadCallback != null) {
                    AdController.this.loadCallback.onAdLoadFail(error);
                }
            }
        };
        baseConfig.adUnitId = UuidGenerator.generateUuidAltTwo();
        adapterHolder.startLoad((LoadRequest) baseConfig, callback);
    }

    public void setShowCallback(AdEventListener callback) {
        this.showCallback = callback;
    }

    public void setLoadCallback(AdLoadListener callback) {
        this.loadCallback = callback;
    }

    /**
     * The should-impression report is sent whenever an ad is loaded, before checking for an
     * activity, so it goes out even when the show then fails with 10030.
     */
    public void show() {
        if (adapterHolder.getLoadedAd() != null) {
            AdEventReporter.getInstance().reportAdShouldImpression((adapterHolder.getLoadedAd().getBaseAdAdapter().getTrackerInfo()));
        }
        // Splash ads need a current activity; with none, the show listener gets error 10030 and
        // the manager is never asked.
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            if (showCallback != null) {
                showCallback.onAdVideoError(AdErrorFactory.fromCode("10030"));
                return;
            }
            return;
        }
        AdShowCallback showCallback2 = new AdShowCallback() {
            @Override
            public void onAdClick() {
                if (AdController.this.showCallback != null) {
                    AdController.this.showCallback.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (AdController.this.showCallback != null) {
                    AdController.this.showCallback.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                if (AdController.this.showCallback != null) {
                    AdController.this.showCallback.onAdShow();
                }
            }

            @Override
            public void onAdVideoError(AdError2 error) {
                if (AdController.this.showCallback != null) {
                    AdController.this.showCallback.onAdVideoError(error);
                }
            }
        };
        // The manager checks readiness itself and reports 10510 through showCallback2 if no ad is
        // ready.
        adapterHolder.showAd(activity, showCallback2);
    }
}

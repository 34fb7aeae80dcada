/*
 * Splash loader built on BaseAdLoader: startLoad attaches the caller's one-shot callback to the
 * request and runs a bidding load, and the base class's success or failure hooks route the outcome
 * back to that callback. showAd checks readiness, then shows the loaded splash adapter on the main
 * thread through a SplashAdListener.
 */
package ads.splash;

import android.app.Activity;

import ad.bidding.BiddingController;
import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;
import app.cache2.BaseAdLoader;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.splash.SplashAdapter;

public final class SplashAdManager extends BaseAdLoader {
    public SplashAdManager(String str) {
        super(str);
    }

    /**
     * The cast assumes the request came through startLoad, which always passes a LoadRequest.
     */
    @Override
    public void onLoadFailed(AdConfigBase adConfigBase, AdError2 adError2) {
        notifyLoadFail((LoadRequest) adConfigBase, adError2);
    }

    @Override
    public void onLoadSucceeded(AdConfigBase adConfigBase) {
        notifyLoaded((LoadRequest) adConfigBase);
    }

    /**
     * With no listener the result is dropped; otherwise the listener's finished flag keeps only
     * the first outcome.
     */
    public void notifyLoadFail(LoadRequest loadRequest, AdError2 adError) {
        if (loadRequest.loadListener != null) {
            loadRequest.loadListener.fail(adError);
        }
    }

    public void notifyLoaded(LoadRequest loadRequest) {
        if (loadRequest.loadListener != null) {
            loadRequest.loadListener.loaded();
        }
    }

    public static void showSplash(SplashAdapter splashAdapter, Activity activity, AdShowCallback callback) {
        splashAdapter.internalShow(activity, new SplashAdListener(splashAdapter, callback));
    }

    /**
     * Synchronized so readiness and the loaded adapter are read together; with no ready ad the
     * caller gets error 10510 at once, and a loaded adapter that is not a SplashAdapter leads to
     * no callback.
     */
    public synchronized void showAd(final Activity activity, final AdShowCallback showCallback) {
        if (!isReady()) {
            AdError2 fromCodeWithSource = AdErrorFactory.fromCodeWithSource("10510", "", "");
            if (showCallback != null) {
                showCallback.onAdVideoError(fromCodeWithSource);
                return;
            }
            return;
        }
        if (loadedAd != null && (loadedAd.getBaseAdAdapter() instanceof SplashAdapter)) {
            final SplashAdapter baseAdAdapter = (SplashAdapter) loadedAd.getBaseAdAdapter();
            // The adapter is captured now, so the later main-thread run shows this one even if
            // loadedAd changes meanwhile.
            AppContextProvider.getInstance().runOnMainThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    SplashAdManager.showSplash(baseAdAdapter, activity, showCallback);
                }
            });
            return;
        }
    }

    /**
     * The listener must be set before loadAd starts or a quick result would find none; each call
     * builds a new BiddingController for this placement and request.
     */
    public void startLoad(LoadRequest loadRequest, AdLoadCallback loadCallback) {
        loadRequest.loadListener = loadCallback;
        this.adLoader = new BiddingController(placementId, loadRequest);
        loadAd(loadRequest);
    }
}

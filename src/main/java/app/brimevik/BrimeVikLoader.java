/*
 * Loads and shows a rewarded ad for one placement on top of BaseAdLoader. bindListener stores the
 * caller's listener on the request, creates a BiddingController and starts loading, and the base
 * class's success and failure hooks are routed back to that stored listener. showAd then checks
 * readiness, takes the loaded ad's BrimeVikAdapter and shows it on the UI thread with a new
 * BrimeVikAdEvents wrapping the caller's listener.
 */
package app.brimevik;

import android.app.Activity;

import ad.bidding.BiddingController;
import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;
import app.cache2.BaseAdLoader;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.brimeVik.BrimeVikAdapter;

public final class BrimeVikLoader extends BaseAdLoader {
    public BrimeVikLoader(String str) {
        super(str);
    }

    public static void showBrimeVik(BrimeVikAdapter brimeVikAdapter, Activity activity, BrimeVikListener brimeVikListener) {
        brimeVikAdapter.internalShow(activity, new BrimeVikAdEvents(brimeVikAdapter, brimeVikListener));
    }

    @Override
    public void onLoadFailed(AdConfigBase adConfigBase, AdError2 adError) {
        notifyLoadFailed((BrimeVikRequest) adConfigBase, adError);
    }

    @Override
    public void onLoadSucceeded(AdConfigBase adConfigBase) {
        notifyLoaded((BrimeVikRequest) adConfigBase);
    }

    public void notifyLoadFailed(BrimeVikRequest brimeVikRequest, AdError2 adError) {
        if (brimeVikRequest.listener != null) {
            brimeVikRequest.listener.onAdLoadFail(adError);
        }
    }

    public void notifyLoaded(BrimeVikRequest brimeVikRequest) {
        if (brimeVikRequest.listener != null) {
            brimeVikRequest.listener.onRewardedInterAdLoaded();
        }
    }

    /**
     * Synchronized so that readiness and loadedAd are read together. When the loader is not ready
     * the caller gets error 10510; a loaded adapter of another type leads to no show and no
     * callback.
     */
    public synchronized void showAd(Activity activity, BrimeVikListener brimeVikListener) {
        if (!isReady()) {
            AdError2 fromCodeWithSource = AdErrorFactory.fromCodeWithSource("10510", "", "");
            if (brimeVikListener != null) {
                brimeVikListener.onAdVideoError(fromCodeWithSource);
            }
            return;
        }
        if (this.loadedAd != null && (this.loadedAd.getBaseAdAdapter() instanceof BrimeVikAdapter)) {
            BrimeVikAdapter brimeVikAdapter = (BrimeVikAdapter) this.loadedAd.getBaseAdAdapter();
            AppContextProvider.getInstance().runOnUiThread(() -> showBrimeVik(brimeVikAdapter, activity, brimeVikListener));
        }
    }

    /**
     * The listener must be stored on the request before loadAd runs, because load results are
     * delivered through request.listener.
     */
    public void bindListener(BrimeVikRequest brimeVikRequest, BrimeVikListener brimeVikListener) {
        brimeVikRequest.listener = brimeVikListener;
        this.adLoader = new BiddingController(this.placementId, brimeVikRequest);
        loadAd(brimeVikRequest);
    }
}

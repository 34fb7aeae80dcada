/*
 * Bridges a splash adapter's events to the app's AdShowCallback and to the event reporter. Each
 * event first goes to showCallback if one is set, then is reported with the adapter's tracker
 * info. Dismiss ends the ad: it closes once, reports, detaches and destroys the adapter, and nulls
 * showCallback so later events are no longer forwarded.
 */
package ads.splash;

import android.text.TextUtils;

import alnolix.StrategyFetcher;
import ads.AdError2;
import app.ads3.AdEventReporter;
import org.syvato.mediation.common.baseApi.source.BaseAdapter;
import org.syvato.mediation.common.baseApi.source.splash.SplashAdapter;
import org.syvato.mediation.common.baseApi.source.splash.SplashListener;

public final class SplashAdListener implements SplashListener {
    public final SplashAdapter splashAdapter;
    public AdShowCallback showCallback;

    public SplashAdListener(SplashAdapter splashAdapter, AdShowCallback showCallback) {
        this.splashAdapter = splashAdapter;
        this.showCallback = showCallback;
    }

    @Override // org.syvato.mediation.common.baseApi.source.splash.SplashListener
    public void onSplashAdDismiss() {
        AdShowCallback callback = this.showCallback;
        if (callback != null) {
            callback.close();
        }
        if (this.splashAdapter != null) {
            AdEventReporter.getInstance().reportAdClose(this.splashAdapter.getTrackerInfo());
            this.splashAdapter.clearEventListener();
        }
        BaseAdapter adapter = this.splashAdapter;
        if (adapter != null) {
            adapter.destroy();
        }
        this.showCallback = null;
    }

    @Override // org.syvato.mediation.common.baseApi.source.splash.SplashListener
    public void onSplashAdShowFailed(AdError2 error) {
        if (this.showCallback != null) {
            this.showCallback.onAdVideoError(error);
        }
        BaseAdapter adapter = this.splashAdapter;
        if (adapter != null) {
            // Prefers the network's own error code: source code "E42" with code "10500" stores
            // "E42", while an empty source code stores "10500".
            adapter.setResultCode(TextUtils.isEmpty(error.getSourceCode()) ? error.getCode() : error.getSourceCode());
            // The impression report is sent on failure too, carrying the result code just set.
            AdEventReporter.getInstance().reportAdImpression(this.splashAdapter.getTrackerInfo());
        }
    }

    @Override
    public void onSplashAdShow() {
        AdShowCallback callback = this.showCallback;
        if (callback != null) {
            callback.onAdShow();
        }
        if (this.splashAdapter != null) {
            // The adapter's bid payload is reported as the winning price only once the ad actually
            // shows.
            StrategyFetcher.getInstance().reportWinPrice(this.splashAdapter.bidPayload);
            // Stamped before the impression report so that report carries the start time.
            this.splashAdapter.getTrackerInfo().setAdStartTime(System.currentTimeMillis());
            AdEventReporter.getInstance().reportAdImpression(this.splashAdapter.getTrackerInfo());
        }
    }

    @Override // org.syvato.mediation.common.baseApi.source.splash.SplashListener
    public void onSplashAdClick() {
        AdShowCallback callback = this.showCallback;
        if (callback != null) {
            callback.onAdClick();
        }
        if (this.splashAdapter != null) {
            AdEventReporter.getInstance().reportAdClick(this.splashAdapter.getTrackerInfo());
        }
    }
}

/*
 * Adapts the SDK-side listener of a BrimeVikAdapter to the app-side BrimeVikListener for one show:
 * each playback callback is forwarded to the app listener and reported to AdEventReporter with the
 * adapter's tracker info. The rewarded flag set in onReward decides teardown on close: a rewarded
 * ad is destroyed at once, an unrewarded one five seconds later on the UI thread. A play failure
 * clears and destroys the adapter immediately. BrimeVikLoader creates one instance for each show.
 */
package app.brimevik;

import android.os.SystemClock;
import android.text.TextUtils;

import ads.AdError2;
import ads.AdErrorFactory;
import app.ads3.AdEventReporter;
import core.AppContextProvider;
import alnolix.StrategyFetcher;
import org.syvato.mediation.common.baseApi.source.BaseAdapter;
import org.syvato.mediation.common.baseApi.source.brimeVik.BrimeVikListener;
import org.syvato.mediation.common.baseApi.source.brimeVik.BrimeVikAdapter;

public final class BrimeVikAdEvents implements BrimeVikListener {
    public final BrimeVikAdapter adAdapter;
    public final app.brimevik.BrimeVikListener listener;
    /**
     * Wall-clock and elapsed-realtime stamps taken when playback starts.
     */
    public long playStartTime = 0;
    public long elapsedStartTime;
    /**
     * Set when a reward is granted and read only when the ad closes.
     */
    public boolean rewarded;

    public BrimeVikAdEvents(BrimeVikAdapter brimeVikAdapter, app.brimevik.BrimeVikListener brimeVikListener) {
        this.listener = brimeVikListener;
        this.adAdapter = brimeVikAdapter;
    }

    /**
     * Detaches the event listener before destroying the adapter, swallowing any throwable so the
     * delayed teardown task cannot crash the UI thread.
     */
    private void destroyAd() {
        try {
            this.adAdapter.clearEventListener();
            this.adAdapter.destroy();
        } catch (Throwable th) {
        }
    }

    @Override
    public void onReward() {
        // The flag is set before forwarding, so a close that follows sees the reward.
        this.rewarded = true;
        app.brimevik.BrimeVikListener brimeVikListener = this.listener;
        if (brimeVikListener != null) {
            brimeVikListener.onReward();
        }
        if (this.adAdapter != null) {
            AdEventReporter.getInstance().reportAdReward(this.adAdapter.getTrackerInfo());
        }
    }

    @Override
    public void onRewardedInterAdClosed() {
        if (this.adAdapter != null) {
            if (this.rewarded) {
                try {
                    this.adAdapter.clearEventListener();
                    this.adAdapter.destroy();
                } catch (Throwable th) {
                }
            } else {
                // Without a reward, teardown is postponed 5000 ms on the UI thread; the close is
                // still forwarded and reported right away.
                AppContextProvider.getInstance().runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BrimeVikAdEvents.this.destroyAd();
                    }
                }, 5000L);
            }
            app.brimevik.BrimeVikListener brimeVikListener = this.listener;
            if (brimeVikListener != null) {
                brimeVikListener.onRewardedInterAdClosed();
            }
            AdEventReporter.getInstance().reportAdClose(this.adAdapter.getTrackerInfo());
        }
    }

    @Override
    public void onRewardedInterAdPlayClicked() {
        app.brimevik.BrimeVikListener brimeVikListener = this.listener;
        if (brimeVikListener != null) {
            brimeVikListener.onRewardedInterAdPlayClicked();
        }
        if (this.adAdapter != null) {
            AdEventReporter.getInstance().reportAdClick(this.adAdapter.getTrackerInfo());
        }
    }

    @Override
    public void onRewardedInterAdPlayFailed(String str, String str2) {
        // Error 10530 carries the SDK's code and message; when the SDK code is empty, the
        // adapter's result code falls back to the code of this error.
        AdError2 fromCodeWithSource = AdErrorFactory.fromCodeWithSource("10530", str, str2);
        app.brimevik.BrimeVikListener brimeVikListener = this.listener;
        if (brimeVikListener != null) {
            brimeVikListener.onAdVideoError(fromCodeWithSource);
        }
        BaseAdapter adAdapter = this.adAdapter;
        if (adAdapter != null) {
            if (TextUtils.isEmpty(str)) {
                str = fromCodeWithSource.getCode();
            }
            adAdapter.setResultCode(str);
            // The failure goes out through the impression report, after the result code has been
            // set on the adapter.
            AdEventReporter.getInstance().reportAdImpression(this.adAdapter.getTrackerInfo());
        }
        this.adAdapter.clearEventListener();
        this.adAdapter.destroy();
    }

    @Override
    public void onRewardedInterAdPlayStart() {
        this.playStartTime = System.currentTimeMillis();
        this.elapsedStartTime = SystemClock.elapsedRealtime();
        app.brimevik.BrimeVikListener brimeVikListener = this.listener;
        if (brimeVikListener != null) {
            brimeVikListener.onRewardedInterAdPlayStart();
        }
        if (this.adAdapter != null) {
            // The win price is reported from the adapter's bid payload, and the start time is
            // stamped on the tracker info before the impression report reads it.
            StrategyFetcher.getInstance().reportWinPrice(this.adAdapter.bidPayload);
            this.adAdapter.getTrackerInfo().setAdStartTime(System.currentTimeMillis());
            AdEventReporter.getInstance().reportAdImpression(this.adAdapter.getTrackerInfo());
        }
    }
}

package org.syvato.mediation.mediation.brimeVikAd;

import android.os.SystemClock;

import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

/**
 * Created per show. It binds one rewarded-interstitial adapter to the business listener and adds
 * that adapter's AdWrapper and tracker logging to each event, as InterstitialEventListener does for
 * interstitials.
 */
public final class BrimeVikEventBridge implements BrimeVikEventListener {
    private final BrimeVikAdapter mAdapter;
    private final BrimeVikBusinessListener mBusinessListener;

    public BrimeVikEventBridge(BrimeVikAdapter adapter, BrimeVikBusinessListener businessListener) {
        this.mAdapter = adapter;
        this.mBusinessListener = businessListener;
    }

    @Override
    public void onRewardedInterAdPlayStart() {
        mAdapter.getTrackerInfo().setImpressionTime(SystemClock.elapsedRealtime());
        new AdLogEvent.AdLogEventBuilder().adImpression(mAdapter.getTrackerInfo());
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedInterAdPlayStart(AdWrapper.fromAdapter(mAdapter));
        }
    }

    @Override
    public void onRewardedInterAdPlayClicked() {
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedInterAdPlayClicked(AdWrapper.fromAdapter(mAdapter));
        }
        new AdLogEvent.AdLogEventBuilder().adClick(mAdapter.getTrackerInfo());
    }

    @Override
    public void onRewardedInterAdPlayEnd() {
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedInterAdPlayEnd(AdWrapper.fromAdapter(mAdapter));
        }
    }

    @Override
    public void onRewardedInterAdClosed() {
        mAdapter.getTrackerInfo().setCloseTime(SystemClock.elapsedRealtime());
        try {
            mAdapter.clearEventListener();
            mAdapter.destroy();
        } catch (Throwable e) {
        }
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedInterAdClosed(AdWrapper.fromAdapter(mAdapter));
        }
        new AdLogEvent.AdLogEventBuilder().adClose(mAdapter.getTrackerInfo());
    }

    @Override
    public void onRewardedInterAdPlayFailed(String errorCode, String msg) {
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedInterAdPlayFailed(ErrorCodes.getErrorCode("4002", errorCode, msg), AdWrapper.fromAdapter(mAdapter));
        }
    }

    @Override
    public void onReward() {
        new AdLogEvent.AdLogEventBuilder().adReward(mAdapter.getTrackerInfo());
        if (mBusinessListener != null) {
            mBusinessListener.onReward(AdWrapper.fromAdapter(mAdapter));
        }
    }

    @Override
    public void onDeeplinkCallback(boolean isSuccess) {
        if (mBusinessListener != null) {
            mBusinessListener.onDeeplinkCallback(AdWrapper.fromAdapter(mAdapter), isSuccess);
        }
    }
}

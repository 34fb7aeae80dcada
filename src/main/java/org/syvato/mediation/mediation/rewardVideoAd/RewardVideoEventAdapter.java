package org.syvato.mediation.mediation.rewardVideoAd;

import android.os.SystemClock;

import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

/**
 * Created per show. It binds one reward video adapter to the business listener and adds that
 * adapter's AdWrapper and tracker logging to each event, as InterstitialEventListener does for
 * interstitials.
 */
public final class RewardVideoEventAdapter implements RewardVideoEventListener {
    private final BaseRewardVideoAdapter mAdapter;
    private final RewardVideoBusinessListener mBusinessListener;

    public RewardVideoEventAdapter(BaseRewardVideoAdapter adapter, RewardVideoBusinessListener businessListener) {
        this.mAdapter = adapter;
        this.mBusinessListener = businessListener;
    }

    @Override
    public void onRewardedVideoAdPlayStart() {
        mAdapter.getTrackerInfo().setImpressionTime(SystemClock.elapsedRealtime());
        new AdLogEvent.AdLogEventBuilder().adImpression(mAdapter.getTrackerInfo());
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedVideoAdPlayStart(AdWrapper.fromAdapter(mAdapter));
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(String error, String adapterError) {
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedVideoAdPlayFailed(ErrorCodes.getErrorCode("4002", error, adapterError), AdWrapper.fromAdapter(mAdapter));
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
    public void onRewardedVideoAdPlayEnd() {
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedVideoAdPlayEnd(AdWrapper.fromAdapter(mAdapter));
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        mAdapter.getTrackerInfo().setCloseTime(SystemClock.elapsedRealtime());
        try {
            mAdapter.clearEventListener();
            mAdapter.destroy();
        } catch (Throwable e) {
        }
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedVideoAdClosed(AdWrapper.fromAdapter(mAdapter));
        }
        new AdLogEvent.AdLogEventBuilder().adClose(mAdapter.getTrackerInfo());
    }

    @Override
    public void onRewardedVideoAdPlayClicked() {
        if (mBusinessListener != null) {
            mBusinessListener.onRewardedVideoAdPlayClicked(AdWrapper.fromAdapter(mAdapter));
        }
        new AdLogEvent.AdLogEventBuilder().adClick(mAdapter.getTrackerInfo());
    }

    @Override
    public void onDeeplinkCallback(boolean success) {
        if (mBusinessListener != null) {
            mBusinessListener.onDeeplinkCallback(AdWrapper.fromAdapter(mAdapter), success);
        }
    }
}

/*
 * Playback callbacks that an adapter raises. They carry no AdWrapper, and failures arrive as a
 * code and message string; the load manager passes a BrimeVikEventBridge as this listener.
 */
package org.syvato.mediation.mediation.brimeVikAd;

/**
 * 激励插屏adapter外层回调接口
 */
public interface BrimeVikEventListener {

    void onRewardedInterAdPlayStart();

    void onRewardedInterAdPlayClicked();

    void onRewardedInterAdPlayEnd();

    void onRewardedInterAdClosed();

    void onRewardedInterAdPlayFailed(String errorCode, String msg);

    void onReward();

    void onDeeplinkCallback(boolean isSuccess);
}

/*
 * Callbacks a BrimeVik adapter reports during a show: start, click, failure with code and message,
 * close, and reward.
 */
package org.syvato.mediation.common.baseApi.source.brimeVik;

public interface BrimeVikListener {

    void onRewardedInterAdPlayStart();

    void onRewardedInterAdPlayClicked();

    void onRewardedInterAdPlayFailed(String errorCode, String errorMsg);

    void onRewardedInterAdClosed();

    void onReward();
}

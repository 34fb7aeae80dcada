/*
 * Events a reward video adapter reports during a show, including a play end event that the
 * BrimeVik listener lacks.
 */
package org.syvato.mediation.common.baseApi.source.rewardVideo;

public interface RewardVideoListener2 {

    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg);

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdClosed();

    void onReward();
}

package org.syvato.mediation.mediation.rewardVideoAd;

/**
 * Callback interface for the life cycle of a reward video AD.
 */
public interface RewardVideoEventListener {

    /**
     * Reward video AD playback started
     */
    void onRewardedVideoAdPlayStart();

    /**
     * Reward video AD playback failed
     *
     * @param error        error description
     * @param adapterError adapter error description
     */
    void onRewardedVideoAdPlayFailed(String error, String adapterError);

    /**
     * ad reward
     */
    void onReward();

    /**
     * Reward video AD playback ended
     */
    void onRewardedVideoAdPlayEnd();

    /**
     * Reward video AD closed
     */
    void onRewardedVideoAdClosed();

    /**
     * User clicks on reward video AD
     */
    void onRewardedVideoAdPlayClicked();

    /**
     * Deeplink callback of the ad.
     *
     * @param success Whether the deeplink succeeded
     */
    void onDeeplinkCallback(boolean success);
}

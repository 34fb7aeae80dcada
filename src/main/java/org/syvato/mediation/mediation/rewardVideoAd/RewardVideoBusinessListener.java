/*
 * Internal callbacks for one reward video. The mediation manager and the load manager call
 * onRewardedVideoAdLoaded or onRewardedVideoAdFailed. The load manager's show calls
 * onRewardedVideoAdPlayFailed, sometimes with a null wrapper.
 */
package org.syvato.mediation.mediation.rewardVideoAd;

import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.AdError2;

public interface RewardVideoBusinessListener {
    void onDeeplinkCallback(AdWrapper adWrapper, boolean didSucceed);

    void onReward(AdWrapper adWrapper);

    void onRewardedVideoAdClosed(AdWrapper adCoreInfo);

    void onRewardedVideoAdFailed(AdError2 error);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdPlayClicked(AdWrapper adCoreInfo);

    void onRewardedVideoAdPlayEnd(AdWrapper adCoreInfo);

    void onRewardedVideoAdPlayFailed(AdError2 error, AdWrapper adCoreInfo);

    void onRewardedVideoAdPlayStart(AdWrapper adCoreInfo);
}

package org.syvato.mediation.mediation.brimeVikAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;

/**
 * 激励插屏业务接口
 */
public interface BrimeVikBusinessListener {

    /**
     * BrimeVikAd forwards both load results to its load listener on the main thread.
     */
    void onRewardedInterAdLoaded();

    void onRewardedInterAdFailed(AdError2 errorCode);

    void onRewardedInterAdPlayStart(AdWrapper adWrapper);

    void onRewardedInterAdPlayEnd(AdWrapper adWrapper);

    void onRewardedInterAdClosed(AdWrapper adWrapper);

    /**
     * adWrapper may be null; the load manager passes null when the cached adapter is not a
     * BrimeVikAdapter.
     */
    void onRewardedInterAdPlayFailed(AdError2 errorCode, AdWrapper adWrapper);

    void onRewardedInterAdPlayClicked(AdWrapper adWrapper);

    void onReward(AdWrapper adWrapper);

    void onDeeplinkCallback(AdWrapper adWrapper, boolean isSuccess);
}

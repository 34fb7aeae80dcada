/*
 * Callbacks reporting load results and playback events (start, click, reward, close, error) of a
 * rewarded ad.
 */
package app.brimevik;

import ads.AdError2;

public interface BrimeVikListener {
    void onAdVideoError(AdError2 adError2);

    void onAdLoadFail(AdError2 adError2);

    void onReward();

    void onRewardedInterAdClosed();

    void onRewardedInterAdLoaded();

    void onRewardedInterAdPlayClicked();

    void onRewardedInterAdPlayStart();
}

/*
 * Events an adapter raises while its interstitial is shown, with no AdWrapper;
 * InterstitialEventListener adds one before passing them on.
 */
package org.syvato.mediation.mediation.interAd;

import org.syvato.mediation.mediation.basic.api.AdError2;

public interface CustomInterstitialEventListener {
    void onInterstitialAdClick();

    void onInterstitialAdClose();

    void onInterstitialAdVideoError(AdError2 error);

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdShow();

    void onDeeplinkCallback(boolean success);

    void onReward();
}

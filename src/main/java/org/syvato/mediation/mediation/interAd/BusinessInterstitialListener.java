/*
 * Callbacks the app-facing side gets for one interstitial: load outcome, show and video progress,
 * click, close, deeplink result and reward. Show-time events carry the AdWrapper built from the
 * adapter that raised them, and failures carry an AdError2.
 */
package org.syvato.mediation.mediation.interAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;

public interface BusinessInterstitialListener {
    void onInterstitialAdClick(AdWrapper adWrapper);

    void onInterstitialAdClose(AdWrapper adWrapper);

    void onInterstitialAdLoadFail(AdError2 error);

    void onInterstitialAdLoaded();

    void onInterstitialAdVideoEnd(AdWrapper adWrapper);

    void onInterstitialAdVideoError(AdError2 error);

    void onInterstitialAdVideoStart(AdWrapper adWrapper);

    void onInterstitialAdShow(AdWrapper adWrapper);

    void onDeeplinkCallback(AdWrapper adWrapper, boolean success);

    void onReward(AdWrapper adWrapper);
}

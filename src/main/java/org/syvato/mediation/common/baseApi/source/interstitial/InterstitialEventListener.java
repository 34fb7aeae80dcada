package org.syvato.mediation.common.baseApi.source.interstitial;

import ads.AdError2;

/**
 * The loaded callback reports both outcomes: success, or a failure carrying AdError2.
 */
public interface InterstitialEventListener {
    /**
     * This method is called when Interstitial Ad is loaded
     * @param adError error reason if Ad load failed
     */
    void onInterstitialAdLoaded(AdError2 adError);

    /**
     *  This method is called when Interstitial Ad show
     */
    void onInterstitialAdShow();

    /**
     *  This method is called when Interstitial Ad remove
     */
    void onInterstitialAdClose();

    /**
     *  This method is called when Interstitial Ad is clicked
     */
    void onInterstitialAdClick();

    /**
     * Video start and end bracket playback and are paired per video.
     */
    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onReward();
}

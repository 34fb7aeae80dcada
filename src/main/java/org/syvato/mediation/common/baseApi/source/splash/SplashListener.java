/*
 * Callbacks a splash adapter makes; a failure carries an AdError2 rather than code and message
 * strings.
 */
package org.syvato.mediation.common.baseApi.source.splash;

import ads.AdError2;

public interface SplashListener {
    void onSplashAdShowFailed(AdError2 adError);

    void onSplashAdClick();

    void onSplashAdShow();

    void onSplashAdDismiss();
}

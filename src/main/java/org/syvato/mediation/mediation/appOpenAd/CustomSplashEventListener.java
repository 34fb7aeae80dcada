/*
 * Display events that a CustomSplashAdapter raises; SplashAdEventForwarder implements them to log
 * and forward each event.
 */
package org.syvato.mediation.mediation.appOpenAd;

import org.syvato.mediation.mediation.basic.api.AdError2;

public interface CustomSplashEventListener {
    void onAdShowError(final AdError2 p0);

    void onDeeplinkCallback(final boolean p0);

    void onSplashAdClick();

    void onSplashAdDismiss();

    void onSplashAdShow();
}

/*
 * Callback contract for a splash ad on screen; AppOpenAd2 implements it and SplashAdEventForwarder
 * drives it. Dismissals enter through onCallbackAdDismiss, not onAdDismiss directly.
 */
package org.syvato.mediation.mediation.appOpenAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;

public abstract class SplashAdEventListener {
    /**
     * Once true it is never reset, so a listener instance serves one show; AppOpenAd2.show creates
     * a new one each time.
     */
    private boolean mHasDismiss;

    public abstract void onAdClick(final AdWrapper p0);

    public abstract void onAdDismiss(final AdWrapper p0);

    public abstract void onAdShow(final AdWrapper p0);

    public abstract void onAdShowFail(final AdError2 p0);

    public abstract void onDeeplinkCallback(final AdWrapper p0, final boolean p1);

    // Forwards the dismiss at most once.
    public void onCallbackAdDismiss(final AdWrapper adInfo) {
        if (!this.mHasDismiss) {
            this.mHasDismiss = true;
            this.onAdDismiss(adInfo);
        }
    }
}

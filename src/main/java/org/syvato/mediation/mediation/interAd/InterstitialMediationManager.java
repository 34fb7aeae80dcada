/*
 * Mediation manager that passes one load outcome to the business listener. After onMediationLoaded
 * or onMediationLoadFail the listener is cleared, so later results from this manager reach no one,
 * and removeCallback detaches it early. The field is volatile so a clear on one thread is seen by
 * a callback on another.
 */
package org.syvato.mediation.mediation.interAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;

public final class InterstitialMediationManager extends CommonMediationManager {
    private volatile BusinessInterstitialListener mBusinessInterstitialListener;

    public InterstitialMediationManager() {
    }

    @Override
    public void onMediationLoadFail(AdError2 error) {
        if (this.mBusinessInterstitialListener != null) {
            this.mBusinessInterstitialListener.onInterstitialAdLoadFail(error);
        }

        // Cleared after notifying, so a second outcome for the same load is not passed on.
        this.mBusinessInterstitialListener = null;
    }

    @Override
    public void onMediationLoaded() {
        if (this.mBusinessInterstitialListener != null) {
            this.mBusinessInterstitialListener.onInterstitialAdLoaded();
        }

        this.mBusinessInterstitialListener = null;
    }

    @Override
    public void removeCallback() {
        this.mBusinessInterstitialListener = null;
    }

    public void setBusinessInterstitialListener(BusinessInterstitialListener listener) {
        this.mBusinessInterstitialListener = listener;
    }
}

/*
 * Mediation manager for one splash request. It passes the load result to the request's
 * SplashAdLoadListener and then drops that listener, so only one result is forwarded per listener
 * set. removeCallback drops the listener without passing on a result.
 */
package org.syvato.mediation.mediation.appOpenAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;

public final class SplashLoadListenerAdapter extends CommonMediationManager {
    private SplashAdLoadListener mBusinessSplashLoadListener;

    @Override
    public void onMediationLoadFail(final AdError2 error) {
        if (this.mBusinessSplashLoadListener != null) {
            this.mBusinessSplashLoadListener.onCallbackAdLoadFail(error);
        }
        // Cleared after forwarding, so a later load or fail call on this manager reaches no one.
        this.mBusinessSplashLoadListener = null;
    }

    @Override
    public void onMediationLoaded() {
        if (this.mBusinessSplashLoadListener != null) {
            this.mBusinessSplashLoadListener.onCallbackAdLoaded();
        }
        this.mBusinessSplashLoadListener = null;
    }

    @Override
    public void removeCallback() {
        this.mBusinessSplashLoadListener = null;
    }

    public void setBusinessSplashLoadListener(final SplashAdLoadListener mBusinessSplashLoadListener) {
        this.mBusinessSplashLoadListener = mBusinessSplashLoadListener;
    }
}

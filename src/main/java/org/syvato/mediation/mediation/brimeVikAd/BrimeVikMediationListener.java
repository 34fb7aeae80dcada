/*
 * Receives the mediation load result for one request and passes it once to the business listener.
 * The reference is cleared after either result, so repeated or late results, and any result after
 * removeCallback, are dropped.
 */
package org.syvato.mediation.mediation.brimeVikAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;

/**
 * 广告匹配监听返回
 */
public final class BrimeVikMediationListener extends CommonMediationManager {

    /**
     * Set by the load manager when the mediation manager is created and cleared to null
     * afterwards; volatile so that a clear on one thread is seen by the others.
     */
    private volatile BrimeVikBusinessListener mBusinessBrimeVikListener;

    @Override
    public void onMediationLoaded() {
        if (this.mBusinessBrimeVikListener != null) {
            this.mBusinessBrimeVikListener.onRewardedInterAdLoaded();
        }
        mBusinessBrimeVikListener = null;
    }

    @Override
    public void onMediationLoadFail(AdError2 errorCode) {
        if (null != mBusinessBrimeVikListener) {
            mBusinessBrimeVikListener.onRewardedInterAdFailed(errorCode);
        }
        mBusinessBrimeVikListener = null;
    }

    @Override
    public void removeCallback() {
        mBusinessBrimeVikListener = null;
    }

    public void setBusinessBrimeVikListener(BrimeVikBusinessListener businessRewardVideoListener) {
        mBusinessBrimeVikListener = businessRewardVideoListener;
    }
}

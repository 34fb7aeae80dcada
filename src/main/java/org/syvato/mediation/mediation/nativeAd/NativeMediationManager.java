/*
 * Mediation manager that passes load success and failure to a business native ad listener that can
 * be detached.
 */
package org.syvato.mediation.mediation.nativeAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;

public final class NativeMediationManager extends CommonMediationManager {

    /**
     * volatile so that a listener set or cleared on one thread is seen by callbacks running on
     * another.
     */
    private volatile BusinessNativeAdListener mBusinessNativeListener;

    @Override
    public void onMediationLoadFail(AdError2 error) {
        if (mBusinessNativeListener != null){
            mBusinessNativeListener.onNativeAdLoadFail(error);
        }
    }

    public void setBusinessNativeListener(BusinessNativeAdListener mBusinessNativeListener) {
        this.mBusinessNativeListener = mBusinessNativeListener;
    }

    @Override
    public void onMediationLoaded() {
        if (mBusinessNativeListener != null){
            mBusinessNativeListener.onNativeAdLoaded();
        }
    }

    @Override
    public void removeCallback() {
        // After this call, each callback finds the listener null and drops the result without
        // reporting it.
        mBusinessNativeListener = null;
    }
}

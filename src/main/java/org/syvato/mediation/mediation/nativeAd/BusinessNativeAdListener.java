/*
 * Callback pair reporting whether a native ad load succeeded or failed.
 */
package org.syvato.mediation.mediation.nativeAd;

import org.syvato.mediation.mediation.basic.api.AdError2;

public interface BusinessNativeAdListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError2 error);

}

/*
 * Callback pair reporting either a native ad load success or a failure with an error.
 */
package org.syvato.mediation.mediation.nativeAd;

import org.syvato.mediation.mediation.basic.api.AdError2;

public interface NativeAdLoadListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError2 error);
}

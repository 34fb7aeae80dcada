/*
 * Load outcome callbacks that NativeAdLoader sends to NativeAdManager, one outcome per finished
 * request.
 */
package app.nativead;

import ads.AdError2;

public interface NativeAdInnerListener {
    void onNativeAdLoadFail(AdError2 adError);

    void onNativeAdLoaded();
}

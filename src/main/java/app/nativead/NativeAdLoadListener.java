/*
 * Load outcome callbacks that NativeAdManager forwards to the host application.
 */
package app.nativead;

import ads.AdError2;

public interface NativeAdLoadListener {
    void onNativeAdLoadFail(AdError2 adError);

    void onNativeAdLoaded();
}

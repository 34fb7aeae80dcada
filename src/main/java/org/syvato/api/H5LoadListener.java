/*
 * Load callback for the fallback underH5Inter interstitial that loadAd builds. On success it takes
 * the loaded ad from PreloadManager and shows it at once under the caller's unit id, relaying its
 * events through H5ShowListener. On failure it reports onAdFailed to the caller's listener, if
 * there is one.
 */
package org.syvato.api;

import ad.preload.LoadCallback;
import ad.preload.LoadError;
import ad.preload.MediationAd;
import ad.preload.PreloadManager;

public class H5LoadListener implements LoadCallback {
    final InterstitialManager manager;
    final AdListener2 listener;
    final String unitId;

    public H5LoadListener(InterstitialManager interstitialManager, AdListener2 adListener2, String str) {
        this.manager = interstitialManager;
        this.listener = adListener2;
        this.unitId = str;
    }

    @Override
    public void onLoadSucceeded(String str) {
        MediationAd pollTypedAd = PreloadManager.getInstance().pollTypedAd("underH5Inter");
        pollTypedAd.setShowUnitId(unitId);
        pollTypedAd.setAdListener(new H5ShowListener(this));
        pollTypedAd.showAd();
    }

    @Override
    public void onLoadFailed(String str, LoadError loadError) {
        if (listener != null) {
            listener.onAdFailed();
        }
    }
}

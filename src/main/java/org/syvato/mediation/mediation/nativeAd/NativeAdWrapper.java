package org.syvato.mediation.mediation.nativeAd;

import android.view.View;

import org.syvato.mediation.mediation.basic.api.AdWrapper;

/**
 * A loaded native ad as NativeAdLoader hands it out: the unit it was loaded for and the cached ad.
 * The caller binds it into its own layout through a NativeViewBinder.
 */
public final class NativeAdWrapper {

    /**
     * Download progress of an install ad's app.
     */
    public interface DownloadProgressListener {
        void onProgress(int progress);
    }

    private final String unitId;
    private final AdWrapper adWrapper;

    public NativeAdWrapper(String unitId, AdWrapper adWrapper) {
        this.unitId = unitId;
        this.adWrapper = adWrapper;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * The ad's view built over the binder's layout, or null when the cached ad is not a native ad.
     */
    public View getCustomAdContainer(NativeViewBinder nativeViewBinder) {
        if (adWrapper.getBaseAd() instanceof NativeAdBase2) {
            return ((NativeAdBase2) adWrapper.getBaseAd()).getCustomAdContainer(nativeViewBinder);
        }
        return null;
    }
}

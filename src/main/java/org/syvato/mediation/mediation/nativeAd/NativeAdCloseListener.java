/*
 * Abstract callback that receives a native ad item and its wrapper when its close button is
 * clicked.
 */
package org.syvato.mediation.mediation.nativeAd;

import org.syvato.mediation.mediation.basic.api.AdWrapper;

public abstract class NativeAdCloseListener {
    public abstract void onAdCloseButtonClick(NativeAdWrapper adItem, AdWrapper adInfo);
}

/*
 * Load request that also carries the business listener for native ad results.
 */
package org.syvato.mediation.mediation.nativeAd;

import org.syvato.mediation.mediation.basic.common.AdRequest2;

public final class NativeAdRequest extends AdRequest2 {
    BusinessNativeAdListener businessListener;
}

/*
 * Empty marker interface that declares no methods or constants.
 */
package org.syvato.mediation.mediation.nativeAd;

public interface NativeAdTag {
}

/*
 * Load request whose package-private field carries the business listener, set by
 * InterstitialAdLoadManager.startLoadAd.
 */
package org.syvato.mediation.mediation.interAd;

import org.syvato.mediation.mediation.basic.common.AdRequest2;

public final class InterstitialLoadRequest extends AdRequest2 {
    BusinessInterstitialListener businessListener;

    public InterstitialLoadRequest() {
    }
}

/*
 * AdRequest2 for splash loads that carries the caller's load listener.
 */
package org.syvato.mediation.mediation.appOpenAd;

import org.syvato.mediation.mediation.basic.common.AdRequest2;

public final class SplashAdRequest extends AdRequest2 {
    /**
     * Package-private and set by AppOpenAdLoadManager.startLoadAd before the load starts.
     */
    SplashAdLoadListener businessListener;
}

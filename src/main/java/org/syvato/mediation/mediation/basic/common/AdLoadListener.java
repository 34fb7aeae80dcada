/*
 * Two-way outcome callback for a single ad load.
 */
package org.syvato.mediation.mediation.basic.common;

import org.syvato.mediation.mediation.basic.api.AdError2;

public interface AdLoadListener {
    void onAdLoadFail(AdError2 adError);
    void onAdLoaded();

}

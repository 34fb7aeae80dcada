/*
 * Callback contract for what happens to a shown ad: clicks, show and close, video progress,
 * deeplink outcome and rewards. Every callback except video errors receives the ad's AdWrapper.
 */
package org.syvato.mediation.mediation.basic.common;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;

public interface AdEventListener {

    void onAdClick(AdWrapper adWrapper);

    void onAdClose(AdWrapper adWrapper);

    void onAdShow(AdWrapper adWrapper);

    void onAdVideoEnd(AdWrapper adWrapper);

    /**
     * Receives only the error, with no wrapper.
     */
    void onAdVideoError(AdError2 adError);

    void onAdVideoStart(AdWrapper adWrapper);

    void onDeeplinkCallback(AdWrapper adWrapper, boolean isSuccessful);

    void onReward(AdWrapper adWrapper);
}

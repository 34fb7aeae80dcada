/*
 * Declares the callbacks a logging backend implements. They cover ad lifecycle events, each passed
 * as an AdLogEvent, plus SDK init, init result and config refresh. AdLogManager forwards its calls
 * to one such implementation.
 */
package org.syvato.mediation.mediation.basic.log;

public interface AdEventReporter {

    void initSDK(String Sdk);

    void refreshConfig();


    void adResponseReal(AdLogEvent adLogEvent);

    void adRequestReal(AdLogEvent adLogEvent);

    void adDisable(AdLogEvent adLogEvent);

    void adReward(AdLogEvent adLogEvent);

    void adClose(AdLogEvent adLogEvent);

    void adClick(AdLogEvent adLogEvent);

    void adShouldImpression(AdLogEvent adLogEvent);

    void adResponse(AdLogEvent adLogEvent);

    void adImpression(AdLogEvent adLogEvent);

    void adRevenue(AdLogEvent adLogEvent);

    void adImpressionAndShow(AdLogEvent adLogEvent);

    void adRequest(AdLogEvent adLogEvent);

    /**
     * AdLogManager arms a timeout before forwarding this call. If that timeout fires first,
     * initAdSDKSuc arrives with both times set to -1.
     */
    void initAdSDK(String sessionId, String mediationName, long cloudStartRequestTime, long cloudResponseTime);

    void initAdSDKSuc(String sessionId, String mediationName, long cloudStartRequestTime, long cloudResponseTime);

}

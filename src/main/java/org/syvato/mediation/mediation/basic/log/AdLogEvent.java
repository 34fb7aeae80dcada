/*
 * Holds the data of one ad log record and builds it. AdLogEventBuilder collects values through
 * chained setters, and build copies them into a new AdLogEvent. Each event-named builder method
 * fills the fields its event needs from an AdEventInfo, builds, and passes the result to the
 * matching AdLogManager singleton method, which forwards it to the AdEventReporter. Most durations
 * are SystemClock.elapsedRealtime() minus a timestamp stored in AdEventInfo, so those timestamps
 * must come from the same boot-relative millisecond clock.
 */
package org.syvato.mediation.mediation.basic.log;

import android.os.SystemClock;

import java.net.HttpURLConnection;

/**
 * Fields are public and mutable, so a holder of an event can change it after build. The
 * constructor is the only place they are filled from a builder.
 */
public final class AdLogEvent {
    /**
     * Taken from AdEventInfo.getRequestId() by every builder event method except adRevenue, which
     * uses its AdRevenueRequestId argument instead.
     */
    public String sessionId;
    public String impressId;
    public String mediationName;
    /**
     * Normally holds AdEventInfo.getAdUnitId(). adRevenue fills it with getShowUnitId() instead
     * and leaves showUnitId unset.
     */
    public String unitId;
    /**
     * Set only by the impression, should-impression, click, close and reward methods. Request,
     * response and disable events leave it null on a fresh builder.
     */
    public String showUnitId;
    public String placementId;
    public String adType;
    /**
     * For most events this is the milliseconds from a stored AdEventInfo timestamp to now: a
     * request at 10000 and now at 12500 give 2500. adRevenue stores the wall-clock
     * System.currentTimeMillis() value instead. Request, real-request and disable events leave it
     * 0 on a fresh builder.
     */
    public long duringTime;
    // 错误码
    public int errorCode;
    public String errorInfo;
    /**
     * Set to HttpURLConnection.HTTP_OK (200) for fill, impression, reward and response events.
     * adImpressionFail and adRealResponse set it to a code supplied by the caller.
     */
    public int thirdCode;
    public String thirdInfo;
    /**
     * Filled only by adDisable, from AdEventInfo.getDisableType().
     */
    public String adDisableType;
    public String network;
    public String networkId;
    /**
     * Currency, revenue and precisionType travel together in the impression, click, reward,
     * real-response and revenue events. They are passed through unchanged.
     */
    public String currency;
    public double revenue;
    public int precisionType;
    public String placementName;
    /**
     * In adRevenue this takes AdEventInfo.getMediationPlacementId(), while placementId takes the
     * mediationPlacementId argument. The other methods put the AdEventInfo value in placementId
     * and leave this field unset.
     */
    public String mediationPlacementId;
    public String mediationPlacementName;

    /**
     * Copies each builder field one to one, mapping the builder's ThirdCode and ThirdInfo to
     * thirdCode and thirdInfo. The builder itself is left unchanged and can build again.
     */
    public AdLogEvent(AdLogEventBuilder builder) {
        this.sessionId = builder.sessionId;
        this.mediationName = builder.mediationName;
        this.unitId = builder.unitId;
        this.showUnitId = builder.showUnitId;
        this.placementId = builder.placementId;
        this.adType = builder.adType;
        this.duringTime = builder.duringTime;
        this.errorCode = builder.errorCode;
        this.errorInfo = builder.errorInfo;
        this.thirdCode = builder.ThirdCode;
        this.thirdInfo = builder.ThirdInfo;
        this.adDisableType = builder.adDisableType;
        this.impressId = builder.impressId;
        this.network = builder.network;
        this.networkId = builder.networkId;
        this.currency = builder.currency;
        this.revenue = builder.revenue;
        this.precisionType = builder.precisionType;
        this.placementName = builder.placementName;
        this.mediationPlacementId = builder.mediationPlacementId;
        this.mediationPlacementName = builder.mediationPlacementName;
    }

    /**
     * Nothing resets these fields. An event method called on a builder that was already used sends
     * each field it does not set with the value from the earlier event. For example, an impressId
     * left by adImpression rides along on a later adResponse from the same builder.
     */
    public static class AdLogEventBuilder {
        private String sessionId;
        private String mediationName;
        private String unitId;
        private String showUnitId;
        private String placementId;
        private String adType;
        private long duringTime;
        private int errorCode;
        private String errorInfo;
        private int ThirdCode;
        private String ThirdInfo;
        private String adDisableType;
        private String impressId;
        public String network;
        public String networkId;
        public String currency;
        public double revenue;
        private int precisionType;
        public String placementName;
        public String mediationPlacementName;
        public String mediationPlacementId;

        public AdLogEventBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public AdLogEventBuilder setMediationName(String mediationName) {
            this.mediationName = mediationName;
            return this;
        }

        public AdLogEventBuilder setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public AdLogEventBuilder setShowUnitId(String showUnitId) {
            this.showUnitId = showUnitId;
            return this;
        }

        public AdLogEventBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public AdLogEventBuilder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public AdLogEventBuilder setDuringTime(long duringTime) {
            this.duringTime = duringTime;
            return this;
        }

        public AdLogEventBuilder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public AdLogEventBuilder setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
            return this;
        }

        public AdLogEventBuilder setThirdCode(int thirdCode) {
            ThirdCode = thirdCode;
            return this;
        }

        public AdLogEventBuilder setThirdInfo(String thirdInfo) {
            ThirdInfo = thirdInfo;
            return this;
        }

        public AdLogEventBuilder setAdDisableType(String adDisableType) {
            this.adDisableType = adDisableType;
            return this;
        }

        public AdLogEventBuilder setImpressId(String impressId) {
            this.impressId = impressId;
            return this;
        }

        public AdLogEventBuilder setNetwork(String network) {
            this.network = network;
            return this;
        }

        public AdLogEventBuilder setNetworkId(String networkId) {
            this.networkId = networkId;
            return this;
        }

        public AdLogEventBuilder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public AdLogEventBuilder setRevenue(double revenue) {
            this.revenue = revenue;
            return this;
        }

        public AdLogEventBuilder setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
            return this;
        }

        public AdLogEventBuilder setPlacementName(String placementName) {
            this.placementName = placementName;
            return this;
        }

        public AdLogEventBuilder setMediationPlacementName(String mediationPlacementName) {
            this.mediationPlacementName = mediationPlacementName;
            return this;
        }

        public AdLogEventBuilder setMediationPlacementId(String mediationPlacementId) {
            this.mediationPlacementId = mediationPlacementId;
            return this;
        }

        /**
         * Builds a revenue record with revenue, currency and precisionType taken from the
         * arguments rather than from AdEventInfo. The placementName argument is stored as given.
         * The show unit id goes into unitId, and the network comes from AdEventInfo.
         */
        public void adRevenue(AdEventInfo adEventInfo, String AdRevenueRequestId, String placementName
                , String mediationPlacementId, double revenue, String currency, int precisionType) {
            AdLogEvent adLogEvent = setSessionId(AdRevenueRequestId)
                    .setImpressId(adEventInfo.getImpressionId())
                    .setUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(mediationPlacementId)
                    .setPlacementName(placementName)
                    .setMediationPlacementId(adEventInfo.getMediationPlacementId())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(System.currentTimeMillis())
                    .setRevenue(revenue)
                    .setCurrency(currency)
                    .setPrecisionType(precisionType)
                    .setMediationName(adEventInfo.getMediationName())
                    .build();
            AdLogManager.getInstance().adRevenue(adLogEvent);
        }

        /**
         * Times from the ad's response to now, so a response at 4000 and a show at 9000 give
         * duringTime 5000. It marks the record as a 200 "fill" and sends no revenue fields.
         */
        public void adImpressionAndShow(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setShowUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getResponseTime())
                    .setThirdCode(HttpURLConnection.HTTP_OK)
                    .setThirdInfo("fill")
                    .setImpressId(adEventInfo.getImpressionId())
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .build();
            AdLogManager.getInstance().adImpressionAndShow(adLogEvent);
        }


        /**
         * Uses the same response-based timing as adImpressionAndShow but is labelled "impression".
         * It also carries the currency, revenue and precisionType from AdEventInfo.
         */
        public void adImpression(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setShowUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getResponseTime())
                    .setThirdCode(HttpURLConnection.HTTP_OK)
                    .setThirdInfo("impression")
                    .setImpressId(adEventInfo.getImpressionId())
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .setCurrency(adEventInfo.getCurrency())
                    .setRevenue(adEventInfo.getRevenue())
                    .setPrecisionType(adEventInfo.getPrecisionType())
                    .build();
            AdLogManager.getInstance().adImpression(adLogEvent);
        }


        /**
         * Times from the show call (getCallShowTime) rather than the response, and stores the
         * caller's failure code and text in thirdCode and thirdInfo. It reports through
         * AdLogManager.adImpression, so successes and failures share one channel and differ only
         * in those two fields.
         */
        public void adImpressionFail(AdEventInfo adEventInfo, int code, String info) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setShowUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getCallShowTime())
                    .setThirdCode(code)
                    .setThirdInfo(info)
                    .setImpressId(adEventInfo.getImpressionId())
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .setCurrency(adEventInfo.getCurrency())
                    .setRevenue(adEventInfo.getRevenue())
                    .setPrecisionType(adEventInfo.getPrecisionType())
                    .build();
            AdLogManager.getInstance().adImpression(adLogEvent);
        }

        /**
         * Measures from the original request time. It sets no network, impression id or codes, so
         * it records only the unit, placement and the time elapsed since the request.
         */
        public void adShouldImpression(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setShowUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getRequestTime())
                    .setMediationName(adEventInfo.getMediationName())
                    .build();
            AdLogManager.getInstance().adShouldImpression(adLogEvent);
        }

        /**
         * Measures from the impression time, so an impression at 20000 and a click at 23000 give
         * 3000. It carries network identity and revenue.
         */
        public void adClick(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setShowUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getImpressionTime())
                    .setImpressId(adEventInfo.getImpressionId())
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .setCurrency(adEventInfo.getCurrency())
                    .setRevenue(adEventInfo.getRevenue())
                    .setPrecisionType(adEventInfo.getPrecisionType())
                    .build();
            AdLogManager.getInstance().adClick(adLogEvent);
        }

        /**
         * Fills exactly the same fields as adClick and sends them to the same AdLogManager.adClick
         * channel, so a receiver cannot tell the two apart.
         */
        public void adClickNative(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setShowUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getImpressionTime())
                    .setImpressId(adEventInfo.getImpressionId())
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .setCurrency(adEventInfo.getCurrency())
                    .setRevenue(adEventInfo.getRevenue())
                    .setPrecisionType(adEventInfo.getPrecisionType())
                    .build();
            AdLogManager.getInstance().adClick(adLogEvent);
        }

        /**
         * Measures from the impression time and carries network identity, but no revenue or codes.
         */
        public void adClose(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setShowUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getImpressionTime())
                    .setImpressId(adEventInfo.getImpressionId())
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .build();
            AdLogManager.getInstance().adClose(adLogEvent);
        }

        /**
         * Measures from the impression time like a click and marks the record as a 200 "fill" with
         * revenue attached.
         */
        public void adReward(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setShowUnitId(adEventInfo.getShowUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getImpressionTime())
                    .setThirdCode(HttpURLConnection.HTTP_OK)
                    .setThirdInfo("fill")
                    .setImpressId(adEventInfo.getImpressionId())
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .setCurrency(adEventInfo.getCurrency())
                    .setRevenue(adEventInfo.getRevenue())
                    .setPrecisionType(adEventInfo.getPrecisionType())
                    .build();
            AdLogManager.getInstance().adReward(adLogEvent);
        }

        /**
         * Sets no duration, codes or showUnitId; only the disable type and identifiers.
         */
        public void adDisable(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setAdDisableType(adEventInfo.getDisableType())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .build();
            AdLogManager.getInstance().adDisable(adLogEvent);
        }

        /**
         * Carries identifiers only. AdLogManager.adRealRequest forwards it to
         * AdEventReporter.adRequestReal.
         */
        public void adRealRequest(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setMediationName(adEventInfo.getMediationName())
                    .build();
            AdLogManager.getInstance().adRealRequest(adLogEvent);
        }

        /**
         * Measures from getmRealRequestTime and stores the caller's code and message with revenue.
         * AdLogManager forwards it to AdEventReporter.adResponseReal.
         */
        public void adRealResponse(AdEventInfo adEventInfo, int code, String msg) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getmRealRequestTime())
                    .setThirdCode(code)
                    .setThirdInfo(msg)
                    .setMediationName(adEventInfo.getMediationName())
                    .setNetwork(adEventInfo.getNetworkName())
                    .setNetworkId(adEventInfo.getNetworkPlacementId())
                    .setCurrency(adEventInfo.getCurrency())
                    .setRevenue(adEventInfo.getRevenue())
                    .setPrecisionType(adEventInfo.getPrecisionType())
                    .build();
            AdLogManager.getInstance().adRealResponse(adLogEvent);
        }

        /**
         * Measures from the request time and always reports a fill, setting both the error fields
         * and the third-party fields to 200 and "fill". It is the only method that sets errorCode
         * and errorInfo.
         */
        public void adResponse(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setDuringTime(SystemClock.elapsedRealtime() - adEventInfo.getRequestTime())
                    .setErrorCode(HttpURLConnection.HTTP_OK)
                    .setErrorInfo("fill")
                    .setThirdCode(HttpURLConnection.HTTP_OK)
                    .setThirdInfo("fill")
                    .setMediationName(adEventInfo.getMediationName())
                    .build();
            AdLogManager.getInstance().adResponse(adLogEvent);
        }

        /**
         * Sets identifiers only, with no duration or codes.
         */
        public void adRequest(AdEventInfo adEventInfo) {
            AdLogEvent adLogEvent = setSessionId(adEventInfo.getRequestId())
                    .setUnitId(adEventInfo.getAdUnitId())
                    .setPlacementId(adEventInfo.getMediationPlacementId())
                    .setAdType(adEventInfo.getAdType())
                    .setMediationName(adEventInfo.getMediationName())
                    .build();

            AdLogManager.getInstance().adRequest(adLogEvent);
        }

        /**
         * Each call creates a new AdLogEvent from the builder's current state.
         */
        public AdLogEvent build() {
            return new AdLogEvent(this);
        }

    }
}

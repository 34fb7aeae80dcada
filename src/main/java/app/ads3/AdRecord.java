/*
 * Mutable holder of one ad event's fields, which AdEventReporter reads through getters when it
 * builds report bundles, plus enums whose value strings or ints are the codes callers store in
 * those fields. Callers set identifiers, result codes and the four start timestamps before the
 * matching report call, because the reporter subtracts those timestamps from the current time.
 * Every getter except getCurrency returns its field unchanged, and the fields are also public, so
 * they can be written directly, bypassing the setters.
 */
package app.ads3;

import android.text.TextUtils;

public final class AdRecord {
    public String sessionId;
    public String adposId;
    public String campaignId;
    /**
     * Base for the elapsed time in the init result, load config and ad request reports. Left at
     * 0L, it makes those durations equal the current epoch time.
     */
    public long startTime = 0L;
    public String resultCode;
    public String sourceId;
    public String sourceName;
    public String experimentId;
    public String testId;
    public String strategyId;
    public String adType;
    public String waterfallId;
    public String url;
    public String configType;
    public double realPrice;
    /**
     * Holds an AdRequestType.value, sent as ad_request_type_l.
     */
    public int requestType;
    public String mediationId;
    public String currency;
    /**
     * Base for the network request report's elapsed time.
     */
    public long requestStartTime = 0L;
    /**
     * Base for the should-impression and impression reports' elapsed time.
     */
    public long showStartTime = 0L;
    /**
     * Base for the click, close and reward reports' elapsed time.
     */
    public long adStartTime = 0L;
    public String placementId;
    public String initMainKey;
    public String initSecondParam;
    /**
     * Holds an InitState code and is read only by the init result report; the init start report
     * ignores it.
     */
    public String initState;
    public String adapterVersion;
    public String strategyVc;
    public String priority;
    /**
     * Starts as "0" (CACHE_TYPE_REAL), so a record counts as not served from cache unless
     * setCacheType changes it.
     */
    public String cacheType = CacheType.CACHE_TYPE_REAL.value;
    public String triggerType;
    public String configResultCode;
    /**
     * Starts at -1 (AdSuccessType.DEFAULT), which the reporter sends as "-1" or -1 depending on
     * the event.
     */
    public int adSuccessType = AdSuccessType.DEFAULT.value;

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAdposId() {
        return this.adposId;
    }

    public void setAdposId(String adposId) {
        this.adposId = adposId;
    }

    public String getCampaignId() {
        return this.campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public long getRequestStartTime() {
        return this.requestStartTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public long getShowStartTime() {
        return this.showStartTime;
    }

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getExperimentId() {
        return this.experimentId;
    }

    public String getWaterfallId() {
        return this.waterfallId;
    }

    public void setWaterfallId(String waterfallId) {
        this.waterfallId = waterfallId;
    }

    public String getStrategyId() {
        return this.strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public double getRealPrice() {
        return this.realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getAdType() {
        return this.adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getStrategyVc() {
        return this.strategyVc;
    }

    public void setStrategyVc(String strategyVc) {
        this.strategyVc = strategyVc;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getTestId() {
        return this.testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public long getAdStartTime() {
        return this.adStartTime;
    }

    public void setAdStartTime(long adStartTime) {
        this.adStartTime = adStartTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getInitMainKey() {
        return this.initMainKey;
    }

    public void setInitMainKey(String initMainKey) {
        this.initMainKey = initMainKey;
    }

    public String getInitSecondParam() {
        return this.initSecondParam;
    }

    public String getInitState() {
        return this.initState;
    }

    public void setInitState(String initState) {
        this.initState = initState;
    }

    public String getAdapterVersion() {
        return this.adapterVersion;
    }

    public void setAdapterVersion(String adapterVersion) {
        this.adapterVersion = adapterVersion;
    }

    public String getMediationId() {
        return this.mediationId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        // Null and the empty string both yield "USD", and any other value is returned as is, so
        // the reporter never sends an empty currency.
        return (TextUtils.isEmpty(this.currency)) ? "USD" : this.currency;
    }

    public String getCacheType() {
        return this.cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public String getConfigResultCode() {
        return this.configResultCode;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConfigType() {
        return this.configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getTriggerType() {
        return this.triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setConfigResultCode(String configResultCode) {
        this.configResultCode = configResultCode;
    }

    public void setAdSuccessType(int adSuccessType) {
        this.adSuccessType = adSuccessType;
    }

    public int getAdSuccessType() {
        return this.adSuccessType;
    }

    /**
     * from_cache_s carries these codes: "0" means a real request and "1" means a cached ad.
     */
    public enum CacheType {
        CACHE_TYPE_REAL("0"),
        CACHE_TYPE_CACHE("1");

        public String value;

        CacheType(String value) {
            this.value = value;
        }

        /**
         * Builds a new array on every call, so changing the returned array does not affect later
         * calls.
         */
        public static CacheType[] all() {
            return new CacheType[]{CACHE_TYPE_REAL, CACHE_TYPE_CACHE};
        }
    }

    /**
     * Codes for setTriggerType, which the load config report sends as trigger_type_s.
     */
    public enum AdTriggerType {
        AD_TRIGGER_TYPE_PRELOD("0"),
        AD_TRIGGER_TYPE_LOAD("1");

        public String value;

        AdTriggerType(String value) {
            this.value = value;
        }

        public static AdTriggerType[] all() {
            return new AdTriggerType[]{AD_TRIGGER_TYPE_PRELOD, AD_TRIGGER_TYPE_LOAD};
        }
    }

    /**
     * Codes for setConfigType, which the load config report sends as config_type_s.
     */
    public enum AdConfigType {
        AD_CONFIG_TYPE_INIT("0"),
        AD_CONFIG_TYPE_STRATEGY("1"),
        AD_CONFIG_TYPE_BIDDING("2"),
        AD_CONFIG_TYPE_BIDDING_NOTICE("3");

        public String value;

        AdConfigType(String value) {
            this.value = value;
        }

        public static AdConfigType[] all() {
            return new AdConfigType[]{AD_CONFIG_TYPE_INIT, AD_CONFIG_TYPE_STRATEGY, AD_CONFIG_TYPE_BIDDING, AD_CONFIG_TYPE_BIDDING_NOTICE};
        }
    }

    /**
     * Init progress codes: "0" for doing, "1" for success and "-1" for failure. reportInitAdSDK
     * always sends the "0" code itself.
     */
    public enum InitState {
        INIT_STATE_DOING("0"),
        INIT_STATE_SUC("1"),
        INIT_STATE_FAIL("-1");

        public String value;

        InitState(String value) {
            this.value = value;
        }

        public static InitState[] all() {
            return new InitState[]{INIT_STATE_DOING, INIT_STATE_SUC, INIT_STATE_FAIL};
        }
    }

    /**
     * The codes do not follow declaration order: AD_TYPE_NATIVE_INTERSTITIAL is declared third but
     * has "7". ordinal() therefore does not match value, and only value should be stored in
     * adType.
     */
    public enum AdType {
        AD_TYPE_NATIVE("0"),
        AD_TYPE_INTERSTITIAL("1"),
        AD_TYPE_NATIVE_INTERSTITIAL("7"),
        AD_TYPE_BANNER250("2"),
        AD_TYPE_BANNER50("3"),
        AD_TYPE_SPLASH("4"),
        AD_TYPE_REWARD("5"),
        AD_TYPE_BRIMEVIK("6");

        public String value;

        AdType(String value) {
            this.value = value;
        }

        /**
         * Lists the constants in declaration order, not in code order.
         */
        public static AdType[] all() {
            return new AdType[]{AD_TYPE_NATIVE, AD_TYPE_INTERSTITIAL, AD_TYPE_NATIVE_INTERSTITIAL, AD_TYPE_BANNER250, AD_TYPE_BANNER50, AD_TYPE_SPLASH, AD_TYPE_REWARD, AD_TYPE_BRIMEVIK};
        }
    }

    /**
     * Int codes for setRequestType, sent as ad_request_type_l.
     */
    public enum AdRequestType {
        AD_REQUEST_TYPE_WATERFALL(0),
        AD_REQUEST_TYPE_BIDDING(1),
        AD_REQUEST_TYPE_UNDERTAKE(2);

        public int value;

        AdRequestType(int value) {
            this.value = value;
        }

        public static AdRequestType[] all() {
            return new AdRequestType[]{AD_REQUEST_TYPE_WATERFALL, AD_REQUEST_TYPE_BIDDING, AD_REQUEST_TYPE_UNDERTAKE};
        }
    }

    /**
     * DEFAULT (-1) is the initial adSuccessType of every new record; 0 and 1 are the two codes
     * callers set explicitly.
     */
    public enum AdSuccessType {
        AD_SUC_TYPE_AT_TIME(0),
        AD_SUC_TYPE_OUT_TIME(1),
        DEFAULT(-1);

        public int value;

        AdSuccessType(int value) {
            this.value = value;
        }

        public static AdSuccessType[] all() {
            return new AdSuccessType[]{AD_SUC_TYPE_AT_TIME, AD_SUC_TYPE_OUT_TIME, DEFAULT};
        }
    }
}

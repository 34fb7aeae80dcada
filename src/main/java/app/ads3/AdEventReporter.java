/*
 * Turns ad lifecycle records into analytics events. Each report method checks the master switch
 * and one of two sampling flags, copies fields from an AdRecord into an Android Bundle under typed
 * keys, and hands the bundle to logEvent with a fixed numeric event id. The constructor reads a
 * JSON report config from AppContextProvider and passes it to applyConfig, which is what sets
 * enabled and the three sampling flags; if parsing fails, a built-in JSON is used instead. Callers
 * share one instance through getInstance. They must fill the AdRecord timestamps before reporting,
 * since most events send the time elapsed since one of them.
 */
package app.ads3;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import ads.util.LevelGate;
import core.AppContextProvider;
import analytics.EventLoggerFactory;

/**
 * 广告数据统计业务类
 */
public final class AdEventReporter {
    /**
     * Master switch checked through isEnabled at the top of every report method, which returns at
     * once when it is false. applyConfig overwrites it from "r_e", so the initial true lasts only
     * until the constructor finishes parsing.
     */
    public boolean enabled = true; // 一键关闭

    /**
     * Shared reporter created lazily by getInstance; its sampling flags are decided once, in the
     * constructor, for the life of that instance.
     */
    public static volatile AdEventReporter instance;
    /**
     * Synchronized so that two threads making the first call together still build only one
     * reporter and read the config only once.
     */
    public static synchronized AdEventReporter getInstance() {
        if (instance == null) {
            instance = new AdEventReporter();
        }
        return instance;
    }

    /**
     * Logger created once for the class and used by every instance; logEvent is the only place
     * that writes to it.
     */
    public static final EventLoggerFactory logger = EventLoggerFactory.create("Ceres");
    /**
     * Gates reportAdRequest, reportNetworkRequest, reportAdImpression and reportAdClick. The
     * default true is replaced as soon as the constructor runs applyConfig.
     */
    public boolean mainSampled = true; // 主链路采样
    /**
     * Gates the init, init result, load config, should-impression, close and reward reports.
     */
    public boolean auxSampled = false; // 辅助链路采样
    /**
     * Set by applyConfig from "t_s", clamped and decided through LevelGate in the same way as the
     * other two flags.
     */
    public boolean traceSampled = false; // 追踪链路采样

    public AdEventReporter() {
        // When there is no config source this stays empty, and an empty string is not valid JSON,
        // so the parse below throws and the fallback config is applied.
        String json = "";
        if (AppContextProvider.getConfigSource() != null) {
            json = AppContextProvider.getConfigSource().getReportConfig();
        }
        try {
            JSONObject object = new JSONObject(json);
            applyConfig(object);
        } catch (JSONException e) {
            // Fallback for an absent or malformed config: "r_e" true turns reporting on, and
            // LevelGate receives 100 for the main flag, 10 for the auxiliary flag and 0 for the
            // trace flag.
            try {
                JSONObject object = new JSONObject("{\"r_e\":true,\"m_s\":100,\"a_s\":10,\"t_s\":0}");
                applyConfig(object);
            } catch (JSONException ex) {
                // The fallback literal is constant, so this branch is reached only if that literal
                // itself fails to parse; the flags then keep their field defaults.
                ex.printStackTrace();
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 上报广告Init数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportInitAdSDK(AdRecord record) {
        // The session id comes from AppContextProvider rather than from the record. init_state_s
        // is always the INIT_STATE_DOING code "0", whatever the record holds, and no elapsed time
        // is sent.
        if (!isEnabled()) { return; }
        if (!auxSampled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("session_id_s", AppContextProvider.getInstance().getSessionId());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("init_main_key_s", record.getInitMainKey());
        bundle.putString("init_second_param_s", record.getInitSecondParam());
        bundle.putString("init_state_s", AdRecord.InitState.INIT_STATE_DOING.value);
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        bundle.putString("adapter_version_s", record.getAdapterVersion());

        logEvent("initAdSDK", 84074357, bundle);
    }

    /**
     * 上报广告Init结果数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportInitAdSDKResult(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!auxSampled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("session_id_s", AppContextProvider.getInstance().getSessionId());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("init_main_key_s", record.getInitMainKey());
        bundle.putString("init_second_param_s", record.getInitSecondParam());
        // Unlike the start report, this one sends the record's own init state and an elapsed time.
        // It shares its event id with reportInitAdSDK, so the two are told apart only by the
        // bundle contents.
        bundle.putString("init_state_s", record.getInitState());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        bundle.putString("adapter_version_s", record.getAdapterVersion());
        // Elapsed milliseconds since startTime. If startTime was never set it stays 0L, and take_l
        // then carries the whole current epoch time rather than a duration.
        bundle.putLong("take_l", System.currentTimeMillis() - record.getStartTime());

        logEvent("initAdSDKResult", 84074357, bundle);
    }


    /**
     * 上报广告配置数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportLoadConfig(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!auxSampled) { return; }

        Bundle bundle = new Bundle();
        // Like the init reports, this takes the session id from AppContextProvider, while the ad
        // reports below read it from the record.
        bundle.putString("session_id_s", AppContextProvider.getInstance().getSessionId());
        bundle.putString("config_type_s", record.getConfigType());
        bundle.putString("adpos_id_s", record.getAdposId());
        bundle.putString("campaign_id_s", record.getCampaignId());
        bundle.putString("waterfall_id_s", record.getWaterfallId());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        bundle.putString("url_s", record.getUrl());
        // Measured from startTime, the same base used by the init result and ad request reports.
        bundle.putLong("take_l", System.currentTimeMillis() - record.getStartTime());
        bundle.putString("result_code_s", record.getResultCode());
        bundle.putString("config_result_code_s", record.getConfigResultCode());
        bundle.putString("trigger_type_s", record.getTriggerType());

        logEvent("loadConfig", 84074101, bundle);
    }

    /**
     * 上报广告请求数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportAdRequest(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!mainSampled) { return; }

        Bundle bundle = new Bundle();
        // Taken from the record, so it can differ from the app-wide session id used by the init
        // and config reports if the caller sets another.
        bundle.putString("session_id_s", record.getSessionId());
        bundle.putString("adpos_id_s", record.getAdposId());
        bundle.putString("campaign_id_s", record.getCampaignId());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        bundle.putLong("take_l", System.currentTimeMillis() - record.getStartTime());
        bundle.putString("result_code_s", record.getResultCode());
        // Reads as "0" (CACHE_TYPE_REAL) unless the caller called setCacheType.
        bundle.putString("from_cache_s", record.getCacheType());
        bundle.putString("experiment_id_s", record.getExperimentId());
        bundle.putString("test_id_s", record.getTestId());
        bundle.putString("strategy_id_s", record.getStrategyId());
        bundle.putString("waterfall_id_s", record.getWaterfallId());
        bundle.putString("strategy_vc_s", record.getStrategyVc());
        // The price is sent as a double, and the currency comes from getCurrency, which
        // substitutes "USD" when unset. A price therefore always arrives with a non-empty
        // currency.
        bundle.putDouble("ad_real_price_d", record.getRealPrice());
        bundle.putLong("ad_request_type_l", record.getRequestType());
        bundle.putString("mediation_id_s", record.getMediationId());
        bundle.putString("currency_s", record.getCurrency());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("placement_id_s", record.getPlacementId());

        logEvent("adRequest", 84073589, bundle);
    }

    /**
     * 上报广告Load数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportNetworkRequest(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!mainSampled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("session_id_s", record.getSessionId());
        bundle.putString("adpos_id_s", record.getAdposId());
        bundle.putString("campaign_id_s", record.getCampaignId());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        // Measured from requestStartTime rather than startTime, so the ad request and network
        // request reports for one record can show different durations.
        bundle.putLong("take_l", System.currentTimeMillis() - record.getRequestStartTime());
        bundle.putString("result_code_s", record.getResultCode());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("experiment_id_s", record.getExperimentId());
        bundle.putString("test_id_s", record.getTestId());
        bundle.putString("waterfall_id_s", record.getWaterfallId());
        bundle.putString("strategy_id_s", record.getStrategyId());
        bundle.putString("ad_type_s", record.getAdType());
        bundle.putString("strategy_vc_s", record.getStrategyVc());
        bundle.putDouble("ad_real_price_d", record.getRealPrice());
        bundle.putLong("ad_request_type_l", record.getRequestType());
        bundle.putString("mediation_id_s", record.getMediationId());
        bundle.putString("currency_s", record.getCurrency());
        bundle.putString("placement_id_s", record.getPlacementId());
        bundle.putString("adapter_version_s", record.getAdapterVersion());
        // The success type is sent as a string here, so the default -1 arrives as "-1" under
        // ad_success_type_s. The should-impression, click, close and reward reports send it as a
        // long under ad_success_type_l, so a consumer reading one key will not see the other.
        bundle.putString("ad_success_type_s", record.getAdSuccessType() + "");
        bundle.putString("priority_s", record.getPriority());

        logEvent("networkRequest", 84073845, bundle);
    }

    /**
     * 上报广告应该预览数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportAdShouldImpression(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!auxSampled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("session_id_s", record.getSessionId());
        bundle.putString("adpos_id_s", record.getAdposId());
        bundle.putString("campaign_id_s", record.getCampaignId());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        // Should-impression and impression both measure from showStartTime.
        bundle.putLong("take_l", System.currentTimeMillis() - record.getShowStartTime());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("waterfall_id_s", record.getWaterfallId());
        bundle.putString("experiment_id_s", record.getExperimentId());
        bundle.putString("ad_type_s", record.getAdType());
        bundle.putString("test_id_s", record.getTestId());
        bundle.putString("strategy_id_s", record.getStrategyId());
        bundle.putString("strategy_vc_s", record.getStrategyVc());
        bundle.putDouble("ad_real_price_d", record.getRealPrice());
        bundle.putLong("ad_request_type_l", record.getRequestType());
        bundle.putString("mediation_id_s", record.getMediationId());
        bundle.putString("currency_s", record.getCurrency());
        bundle.putString("placement_id_s", record.getPlacementId());
        // Long variant of the success type, unlike the string sent by the impression report.
        bundle.putLong("ad_success_type_l", record.getAdSuccessType());
        bundle.putString("priority_s", record.getPriority());

        logEvent("adShouldImpression", 84072053, bundle);
    }

    /**
     * 上报广告预览数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportAdImpression(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!mainSampled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("session_id_s", record.getSessionId());
        bundle.putString("adpos_id_s", record.getAdposId());
        bundle.putString("campaign_id_s", record.getCampaignId());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        // This is the same showStartTime base as the should-impression report, so the two
        // durations are comparable when both are sent.
        bundle.putLong("take_l", System.currentTimeMillis() - record.getShowStartTime());
        bundle.putString("result_code_s", record.getResultCode());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("experiment_id_s", record.getExperimentId());
        bundle.putString("test_id_s", record.getTestId());
        bundle.putString("ad_type_s", record.getAdType());
        bundle.putString("waterfall_id_s", record.getWaterfallId());
        bundle.putString("strategy_id_s", record.getStrategyId());
        bundle.putString("strategy_vc_s", record.getStrategyVc());
        bundle.putDouble("ad_real_price_d", record.getRealPrice());
        bundle.putLong("ad_request_type_l", record.getRequestType());
        bundle.putString("mediation_id_s", record.getMediationId());
        bundle.putString("currency_s", record.getCurrency());
        bundle.putString("placement_id_s", record.getPlacementId());
        bundle.putString("ad_success_type_s", record.getAdSuccessType() + "");
        bundle.putString("priority_s", record.getPriority());

        logEvent("adImpression", 84073077, bundle);
    }

    /**
     * 上报广告点击数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportAdClick(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!mainSampled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("session_id_s", record.getSessionId());
        bundle.putString("adpos_id_s", record.getAdposId());
        bundle.putString("campaign_id_s", record.getCampaignId());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        // Click, close and reward all measure from adStartTime, so each of their take_l values is
        // the time since that single mark.
        bundle.putLong("take_l", System.currentTimeMillis() - record.getAdStartTime());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("ad_type_s", record.getAdType());
        bundle.putString("experiment_id_s", record.getExperimentId());
        bundle.putString("test_id_s", record.getTestId());
        bundle.putString("waterfall_id_s", record.getWaterfallId());
        bundle.putString("strategy_id_s", record.getStrategyId());
        bundle.putString("strategy_vc_s", record.getStrategyVc());
        bundle.putDouble("ad_real_price_d", record.getRealPrice());
        bundle.putLong("ad_request_type_l", record.getRequestType());
        bundle.putString("mediation_id_s", record.getMediationId());
        bundle.putString("currency_s", record.getCurrency());
        bundle.putString("placement_id_s", record.getPlacementId());
        bundle.putLong("ad_success_type_l", record.getAdSuccessType());
        bundle.putString("priority_s", record.getPriority());

        logEvent("adClick", 84073333, bundle);
    }

    /**
     * 上报广告关闭数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportAdClose(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!auxSampled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("session_id_s", record.getSessionId());
        bundle.putString("adpos_id_s", record.getAdposId());
        bundle.putString("campaign_id_s", record.getCampaignId());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        // Same adStartTime base as the click report. This one is gated by auxSampled instead of
        // mainSampled, so a click can be reported while its close is not.
        bundle.putLong("take_l", System.currentTimeMillis() - record.getAdStartTime());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("ad_type_s", record.getAdType());
        bundle.putString("experiment_id_s", record.getExperimentId());
        bundle.putString("test_id_s", record.getTestId());
        bundle.putString("waterfall_id_s", record.getWaterfallId());
        bundle.putString("strategy_id_s", record.getStrategyId());
        bundle.putString("strategy_vc_s", record.getStrategyVc());
        bundle.putDouble("ad_real_price_d", record.getRealPrice());
        bundle.putLong("ad_request_type_l", record.getRequestType());
        bundle.putString("mediation_id_s", record.getMediationId());
        bundle.putString("currency_s", record.getCurrency());
        bundle.putString("placement_id_s", record.getPlacementId());
        bundle.putLong("ad_success_type_l", record.getAdSuccessType());
        bundle.putString("priority_s", record.getPriority());

        logEvent("adClose", 84072821, bundle);
    }

    /**
     * 上报广告激励数据
     *
     * @param record 广告上报数据实体对象
     */
    public void reportAdReward(AdRecord record) {
        if (!isEnabled()) { return; }
        if (!auxSampled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("session_id_s", record.getSessionId());
        bundle.putString("adpos_id_s", record.getAdposId());
        bundle.putString("campaign_id_s", record.getCampaignId());
        bundle.putString("sdk_version_s", "1.2.1-agp8-beta07");
        // Reward is gated by auxSampled like close, and it builds the same fields as the close
        // report.
        bundle.putLong("take_l", System.currentTimeMillis() - record.getAdStartTime());
        bundle.putString("source_id_s", record.getSourceId());
        bundle.putString("source_name_s", record.getSourceName());
        bundle.putString("experiment_id_s", record.getExperimentId());
        bundle.putString("test_id_s", record.getTestId());
        bundle.putString("ad_type_s", record.getAdType());
        bundle.putString("waterfall_id_s", record.getWaterfallId());
        bundle.putString("strategy_id_s", record.getStrategyId());
        bundle.putString("strategy_vc_s", record.getStrategyVc());
        bundle.putDouble("ad_real_price_d", record.getRealPrice());
        bundle.putLong("ad_request_type_l", record.getRequestType());
        bundle.putString("mediation_id_s", record.getMediationId());
        bundle.putString("currency_s", record.getCurrency());
        bundle.putString("placement_id_s", record.getPlacementId());
        bundle.putLong("ad_success_type_l", record.getAdSuccessType());
        bundle.putString("priority_s", record.getPriority());

        logEvent("adReward", 84072565, bundle);
    }

    /**
     * Hands the bundle to the shared logger under the numeric qid. Each report method passes a
     * fixed qid, and only the init and init result reports share one.
     */
    public final void logEvent(String event, int qid, Bundle bundle) {
        logger.log(qid, bundle);
    }

    /**
     * Replaces the switch and all three sampling flags from one config object. optBoolean gives
     * false for a missing "r_e", so a config without that key turns off every report.
     */
    public final void applyConfig(JSONObject obj) {
        this.enabled = obj.optBoolean("r_e");

        // 采样比例限制在 0~100
        int msv = obj.optInt("m_s");
        // The percentage is clamped to 0..100: 150 becomes 100, -5 becomes 0, and a missing key
        // reads as 0 through optInt.
        msv = msv > 100 ? 100 : msv;
        msv = msv < 0 ? 0 : msv;
        // The clamped percentage and the app context go to LevelGate, and its answer fixes
        // mainSampled until applyConfig runs again.
        this.mainSampled = LevelGate.isAllowed(AppContextProvider.getContext(), msv);

        int asv = obj.optInt("a_s");
        asv = asv > 100 ? 100 : asv;
        asv = asv < 0 ? 0 : asv;
        // Same clamp-then-gate steps for the auxiliary flag. With the fallback config this is
        // asked with 10.
        this.auxSampled = LevelGate.isAllowed(AppContextProvider.getContext(), asv);

        int tsv = obj.optInt("t_s");
        tsv = tsv > 100 ? 100 : tsv;
        tsv = tsv < 0 ? 0 : tsv;
        // Same steps for the trace flag. With the fallback config this is asked with 0.
        this.traceSampled = LevelGate.isAllowed(AppContextProvider.getContext(), tsv);
    }
}

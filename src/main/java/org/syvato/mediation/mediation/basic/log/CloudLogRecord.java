/*
 * Turns ad lifecycle callbacks into analytics Bundles and sends them through one
 * EventLoggerFactory logger, gated by flags read from the cloud report config. refreshConfig,
 * which the constructor runs, parses that config. r_e is the master switch that every event method
 * checks first, and the sample percentages m_s, a_s and t_s are each clamped and passed to
 * LevelGate to set the major, analysis and test flags. Each event method then checks its own mix
 * of flags before building a Bundle with a fixed event name and the category "Trade_Ad". Revenue
 * records go out under a separate event id, with their own key names and an extra per-call switch.
 */
package org.syvato.mediation.mediation.basic.log;

import android.os.Bundle;

import app.event.EventKeys;
import analytics.EventLoggerFactory;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.json.JSONException;
import org.json.JSONObject;
import ads.util.LevelGate;

public final class CloudLogRecord implements RecordingAdEventReporter {
    private static final String TAG = "Luna.CloudLogRecord";
    private static final boolean DEBUG = false;
    /**
     * Static, so every instance shares it; logOperaAction and logRevenue differ only in the event
     * id they pass.
     */
    private static final EventLoggerFactory logger = EventLoggerFactory.create("Luna");
    /**
     * These defaults hold only until refreshConfig overwrites all four from the config.
     */
    private boolean reportEnable = true;
    private boolean majorEnable = true;
    private boolean analysisEnable = false;
    private boolean testEnable = false;

    public CloudLogRecord() {
        refreshConfig();
    }

    /**
     * Read from BasicPropConfig on each adRevenue call rather than cached, under a key suffixed
     * with the mediation unit prop. It is enabled only when the value is exactly 1, which is also
     * the default when the key is unset, so 0 and 2 both turn revenue logging off.
     */
    private boolean isOclLogEnable() {
        return BasicPropConfig.getInstance().getLong("nova_ocl_log_enable" + BasicPropConfig.getInstance().getMediationUnitProp(), 1) == 1;
    }

    private void logOperaAction(Bundle bundle) {
        logger.log(EventKeys.trackingId, bundle);
    }

    private void logRevenue(Bundle bundle) {
        // Revenue Bundles go to this fixed id instead of EventKeys.trackingId.
        logger.log("84067445", bundle);
    }

    @Override
    public boolean isRecord() {
        // Master switch: each reporting method returns at once when this is false.
        return reportEnable;
    }

    // Sample percentages from the cloud config, clamped to 0..100.
    private void parse(JSONObject json) {
        // optBoolean gives false when r_e is absent, so a config without it turns off all
        // reporting.
        reportEnable = json.optBoolean("r_e");
        int majorSample = json.optInt("m_s");
        // A missing key reads as 0 through optInt. Clamping turns 150 into 100 and -5 into 0
        // before LevelGate gets the value, and the same applies to a_s and t_s below.
        majorSample = majorSample > 100 ? 100 : majorSample < 0 ? 0 : majorSample;
        majorEnable = LevelGate.isAllowed(SdkContext.getContext(), majorSample);
        int analysisSample = json.optInt("a_s");
        analysisSample = analysisSample > 100 ? 100 : analysisSample < 0 ? 0 : analysisSample;
        analysisEnable = LevelGate.isAllowed(SdkContext.getContext(), analysisSample);
        int testSample = json.optInt("t_s");
        testSample = testSample > 100 ? 100 : testSample < 0 ? 0 : testSample;
        testEnable = LevelGate.isAllowed(SdkContext.getContext(), testSample);
    }

    @Override
    public void refreshConfig() {
        // Only a JSONException reaches the fallback below, which keeps reporting on with major at
        // 100, analysis at 10 and test at 0.
        String content = BasicPropConfig.getInstance().getReportCfg();
        try {
            JSONObject json = new JSONObject(content);
            parse(json);
        } catch (JSONException je) {
            // Fall back to the built-in default config
            try {
                JSONObject json = new JSONObject("{\"r_e\":true,\"m_s\":100,\"a_s\":10,\"t_s\":0}");
                parse(json);
            } catch (JSONException t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void adShouldImpression(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!majorEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_inventory");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.containerKey, event.showUnitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putString(EventKeys.resultCodeKey, String.valueOf(event.errorCode));
        logOperaAction(bundle);
    }

    @Override
    public void adRequestReal(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!majorEnable) {
            return;
        }
        if (!testEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_request_real");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.containerKey, event.unitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        logOperaAction(bundle);
    }

    @Override
    public void adRequest(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!analysisEnable) {
            return;
        }
        if (!testEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_request");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.containerKey, event.unitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        logOperaAction(bundle);
    }

    @Override
    public void adResponseReal(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!majorEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_response_real");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.containerKey, event.unitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putLong(EventKeys.fromPositionXKey, event.duringTime);
        bundle.putInt(EventKeys.toPositionYKey, event.thirdCode);
        bundle.putString(EventKeys.moduleNameKey, event.network);
        bundle.putString(EventKeys.resultCodeKey, event.networkId);
        bundle.putDouble(EventKeys.adRevenueKey, event.revenue);
        bundle.putString(EventKeys.flagKey, event.currency);
        bundle.putInt(EventKeys.moduleIdKey, event.precisionType);
        logOperaAction(bundle);
    }

    @Override
    public void adResponse(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!analysisEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_response");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.containerKey, event.unitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putLong(EventKeys.fromPositionXKey, event.duringTime);
        bundle.putInt(EventKeys.toPositionXKey, event.errorCode);
        bundle.putString(EventKeys.resultCodeKey, event.errorInfo);
        bundle.putInt(EventKeys.toPositionYKey, event.thirdCode);
        bundle.putString(EventKeys.urlKey, event.thirdInfo);
        logOperaAction(bundle);
    }

    @Override
    public void adImpression(final AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!majorEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_impression");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.fromPositionKey, event.unitId);
        bundle.putString(EventKeys.containerKey, event.showUnitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putLong(EventKeys.fromPositionXKey, event.duringTime);
        bundle.putInt(EventKeys.toPositionYKey, event.thirdCode);
        bundle.putString(EventKeys.urlKey, event.thirdInfo);
        bundle.putString(EventKeys.actionKey, event.impressId);
        bundle.putString(EventKeys.moduleNameKey, event.network);
        bundle.putString(EventKeys.resultCodeKey, event.networkId);
        bundle.putDouble(EventKeys.adRevenueKey, event.revenue);
        bundle.putString(EventKeys.flagKey, event.currency);
        bundle.putInt(EventKeys.moduleIdKey, event.precisionType);
        logOperaAction(bundle);
    }


    @Override
    public void adImpressionAndShow(final AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!analysisEnable) {
            return;
        }
        if (!testEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_call_show");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.fromPositionKey, event.unitId);
        bundle.putString(EventKeys.containerKey, event.showUnitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putLong(EventKeys.fromPositionXKey, event.duringTime);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putString(EventKeys.actionKey, event.impressId);
        bundle.putString(EventKeys.moduleNameKey, event.network);
        bundle.putString(EventKeys.resultCodeKey, event.networkId);
        logOperaAction(bundle);
    }

    @Override
    public void adClose(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!analysisEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_close");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.fromPositionKey, event.unitId);
        bundle.putString(EventKeys.containerKey, event.showUnitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putLong(EventKeys.fromPositionXKey, event.duringTime);
        bundle.putString(EventKeys.actionKey, event.impressId);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putString(EventKeys.moduleNameKey, event.network);
        bundle.putString(EventKeys.resultCodeKey, event.networkId);
        logOperaAction(bundle);
    }

    @Override
    public void adClick(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!majorEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_click");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.fromPositionKey, event.unitId);
        bundle.putString(EventKeys.containerKey, event.showUnitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putLong(EventKeys.fromPositionXKey, event.duringTime);
        bundle.putString(EventKeys.actionKey, event.impressId);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putString(EventKeys.moduleNameKey, event.network);
        bundle.putString(EventKeys.resultCodeKey, event.networkId);
        bundle.putDouble(EventKeys.adRevenueKey, event.revenue);
        bundle.putString(EventKeys.flagKey, event.currency);
        bundle.putInt(EventKeys.moduleIdKey, event.precisionType);
        logOperaAction(bundle);
    }

    @Override
    public void adDisable(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!analysisEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_disable");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.fromPositionKey, event.unitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putString(EventKeys.actionKey, event.adDisableType);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putString(EventKeys.moduleNameKey, event.network);
        bundle.putString(EventKeys.resultCodeKey, event.networkId);
        logOperaAction(bundle);
    }

    @Override
    public void adReward(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!analysisEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "ad_reward");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, event.sessionId);
        bundle.putString(EventKeys.fromPositionKey, event.unitId);
        bundle.putString(EventKeys.containerKey, event.showUnitId);
        bundle.putString(EventKeys.packageKey, event.placementId);
        bundle.putString(EventKeys.typeKey, event.adType);
        bundle.putLong(EventKeys.fromPositionXKey, event.duringTime);
        bundle.putString(EventKeys.actionKey, event.impressId);
        bundle.putString(EventKeys.toPositionKey, event.mediationName);
        bundle.putString(EventKeys.moduleNameKey, event.network);
        bundle.putString(EventKeys.resultCodeKey, event.networkId);
        bundle.putDouble(EventKeys.adRevenueKey, event.revenue);
        bundle.putString(EventKeys.flagKey, event.currency);
        bundle.putInt(EventKeys.moduleIdKey, event.precisionType);
        logOperaAction(bundle);
    }

    @Override
    public void adRevenue(AdLogEvent event) {
        if (!isRecord()) {
            return;
        }
        if (!isOclLogEnable()) {
            return;
        }
        if (!majorEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("impression_id_s", event.impressId);
        bundle.putString("mediation_name_s", event.mediationName);
        bundle.putString("network_name_s", event.network);
        bundle.putString("ad_type_s", event.adType);
        bundle.putString("placement_id_s", event.placementId);
        bundle.putString("unit_id_s", event.unitId);
        bundle.putDouble("ad_revenue_d", event.revenue);
        bundle.putString("currency_code_s", event.currency);
        bundle.putInt("precision_type_l", event.precisionType);
        bundle.putString("mediation_placement_id_s", event.mediationPlacementId);
        logRevenue(bundle);
    }

    @Override
    public void initSDK(String sessionId) {
        if (!isRecord()) {
            return;
        }
        if (!testEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "initialization");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, sessionId);
        logOperaAction(bundle);
    }

    @Override
    public void initAdSDK(String sessionId, String netWorkName, long time, long time2) {
        if (!isRecord()) {
            return;
        }
        if (!analysisEnable) {
            return;
        }
        if (!testEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "initialization_real");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, sessionId);
        bundle.putString(EventKeys.toPositionKey, netWorkName);
        bundle.putLong(EventKeys.fromPositionXKey, time);
        bundle.putLong(EventKeys.fromPositionYKey, time2);
        logOperaAction(bundle);
    }


    @Override
    public void initAdSDKSuc(String sessionId, String netWorkName, long time, long time2) {
        if (!isRecord()) {
            return;
        }
        if (!analysisEnable) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EventKeys.nameKey, "initialization_success");
        bundle.putString(EventKeys.categoryKey, "Trade_Ad");
        bundle.putString(EventKeys.triggerKey, sessionId);
        bundle.putString(EventKeys.toPositionKey, netWorkName);
        bundle.putLong(EventKeys.fromPositionXKey, time);
        bundle.putLong(EventKeys.fromPositionYKey, time2);
        logOperaAction(bundle);
    }
}

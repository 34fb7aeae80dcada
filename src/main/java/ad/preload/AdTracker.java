/*
 * Builds the log events for one ad unit's load cycle and sends them through AdLogManager: a
 * request, then a response or error, plus disable events. Every event uses requestId as its
 * session id and the unit's mediation placement id looked up from UnitStrategyConfig.
 * reportRequest stamps loadStartTime, and reportResponse reports the time since then, so a
 * response should follow a request.
 */
package ad.preload;

import android.os.SystemClock;
import android.text.TextUtils;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.syvato.mediation.mediation.basic.log.AdLogManager;

import util.CommonSdkUtil;

public class AdTracker {
    /**
     * Stays 0 until reportRequest; a response sent without a request then reports the whole
     * elapsedRealtime since boot as its duration.
     */
    public long loadStartTime = 0;

    public final String unitId;
    /**
     * Created at construction and reused for every event, so one tracker's request, response and
     * disable events share one id.
     */
    public String requestId;

    public String adType;

    public AdTracker(String unitId, String adType) {
        this.unitId = unitId;
        this.adType = adType;
        this.requestId = CommonSdkUtil.createRequestId();
    }

    public String getRequestId() {
        return requestId;
    }

    public void reportDisable(AdEventInfo trackInfo, String adDisableType) {
        String placementId = UnitStrategyConfig.getInstance().getMediationPlacementId(unitId);

        // A null trackInfo gives an empty network name and network placement id.
        AdLogEvent event = new AdLogEvent.AdLogEventBuilder()
                .setSessionId(requestId)
                .setUnitId(unitId)
                .setPlacementId(placementId)
                .setAdType(adType)
                .setMediationName(SdkContext.getInstance().getMediationName())
                .setNetwork(trackInfo == null ? "" : trackInfo.getNetworkName())
                .setNetworkId(trackInfo != null ? trackInfo.getNetworkPlacementId() : "")
                .setAdDisableType(adDisableType)
                .build();
        AdLogManager.getInstance().adDisable(event);
    }

    public void reportRequest() {
        // A new id is made only when the current one is empty, so repeated requests on one tracker
        // keep the same id.
        if (TextUtils.isEmpty(this.requestId)) {
            this.requestId = CommonSdkUtil.createRequestId();
        }
        loadStartTime = SystemClock.elapsedRealtime();
        String placementId = UnitStrategyConfig.getInstance().getMediationPlacementId(unitId);
        AdLogEvent adLogEvent = new AdLogEvent.AdLogEventBuilder()
                .setSessionId(requestId)
                .setUnitId(unitId)
                .setPlacementId(placementId)
                .setAdType(adType)
                .setMediationName(SdkContext.getInstance().getMediationName())
                .build();
        AdLogManager.getInstance().adRequest(adLogEvent);
    }

    /**
     * Errors carry no network info: trackInfo is null, so both network fields are sent as empty
     * strings.
     */
    public void reportError(int code, String message, int requestCode, String requestMessage) {
        reportResponse(null, code, message, requestCode, requestMessage);
    }

    public void reportResponse(AdEventInfo trackInfo, int code, String message, int requestCode, String requestMessage) {
        String placementId = UnitStrategyConfig.getInstance().getMediationPlacementId(unitId);
        // Duration example: a request at elapsedRealtime 10000 ms and a response at 12500 ms give
        // 2500.
        AdLogEvent adLogEvent = new AdLogEvent.AdLogEventBuilder()
                .setSessionId(requestId)
                .setUnitId(unitId)
                .setPlacementId(placementId)
                .setAdType(adType)
                .setDuringTime(SystemClock.elapsedRealtime() - loadStartTime)
                .setErrorCode(code)
                .setErrorInfo(message)
                .setThirdCode(requestCode)
                .setThirdInfo(requestMessage)
                .setMediationName(SdkContext.getInstance().getMediationName())
                .setNetwork(trackInfo == null ? "" : trackInfo.getNetworkName())
                .setNetworkId(trackInfo != null ? trackInfo.getNetworkPlacementId() : "")
                .build();
        AdLogManager.getInstance().adResponse(adLogEvent);
    }

    /**
     * Changes the type only for events sent after this call.
     */
    public void setAdType2(String adType) {
        this.adType = adType;
    }
}

/*
 * Routes every ad log call to one AdEventReporter that the private constructor creates, held in a
 * lazily created singleton. Beyond forwarding, it wraps SDK initialisation in a watchdog.
 * initAdSDK arms a delayed main-thread message, and initAdSDKSuc either cancels it or, once the
 * delay has produced its own report, is ignored.
 */
package org.syvato.mediation.mediation.basic.log;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Set;

import org.syvato.mediation.mediation.basic.cloud.GeneralCloudConfig;

public final class AdLogManager {
    public static final int HANDLE_WHAT_INIT_SDK_TIME_OUT = 0;
    private final AdEventReporter adEventReport;
    private static volatile AdLogManager mInstance;
    private volatile Set<String> inventoryUnitIds;
    /**
     * Set after the timeout has sent its own success report, so a real initAdSDKSuc arriving later
     * returns early. initAdSDK clears it for the next round.
     */
    private boolean isTimeOut = false;
    public static final String SESSION_ID = "sessionId";
    public static final String MEDIATION_NAME = "mediationName";
    private final Handler timeOutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_WHAT_INIT_SDK_TIME_OUT:
                    Bundle data = msg.getData();
                    String sessionId = data.getString(SESSION_ID);
                    String mediationName = data.getString(MEDIATION_NAME);
                    // Calls initAdSDKSuc while isTimeOut is still false, so this report is not
                    // blocked, passing -1 for both times. Setting the flag afterwards is what
                    // suppresses the late real callback.
                    AdLogManager.getInstance().initAdSDKSuc(sessionId, mediationName, -1, -1);
                    isTimeOut = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * removeMessages drops every pending message with this what, including ones queued by earlier
     * initAdSDK calls.
     */
    private void cancelLogRealTimeOut() {
        timeOutHandler.removeMessages(HANDLE_WHAT_INIT_SDK_TIME_OUT);
    }

    /**
     * Double-checked locking over the volatile field creates one instance on first use.
     */
    public static AdLogManager getInstance() {
        if (null == mInstance) {
            synchronized (AdLogManager.class) {
                if (mInstance == null) {
                    mInstance = new AdLogManager();
                }
            }
        }
        return mInstance;
    }

    private AdLogManager() {
        adEventReport = new CloudLogRecord();
    }


    public void refreshConfig() {
        adEventReport.refreshConfig();
    }

    public void initSDK(String Sdk) {
        adEventReport.initSDK(Sdk);
    }


    public void adInventoryUnitIds(String inventoryUnitIds) {
    }


    public void adRequest(AdLogEvent adLogEvent) {
        adEventReport.adRequest(adLogEvent);
    }

    public void adRevenue(AdLogEvent adLogEvent) {
        adEventReport.adRevenue(adLogEvent);
    }

    public void adImpressionAndShow(AdLogEvent adLogEvent) {
        adEventReport.adImpressionAndShow(adLogEvent);
    }

    public void adImpression(AdLogEvent adLogEvent) {
        adEventReport.adImpression(adLogEvent);
    }

    public void adResponse(AdLogEvent adLogEvent) {
        adEventReport.adResponse(adLogEvent);
    }

    public void adShouldImpression(AdLogEvent adLogEvent) {
        adEventReport.adShouldImpression(adLogEvent);
    }

    public void adClick(AdLogEvent adLogEvent) {
        adEventReport.adClick(adLogEvent);
    }

    public void adClose(AdLogEvent adLogEvent) {
        adEventReport.adClose(adLogEvent);
    }

    public void adReward(AdLogEvent adLogEvent) {
        adEventReport.adReward(adLogEvent);
    }

    public void adDisable(AdLogEvent adLogEvent) {
        adEventReport.adDisable(adLogEvent);
    }

    /**
     * The names are swapped relative to the reporter: adRealRequest calls adRequestReal, and
     * adRealResponse calls adResponseReal.
     */
    public void adRealRequest(AdLogEvent adLogEvent) {
        adEventReport.adRequestReal(adLogEvent);
    }

    public void adRealResponse(AdLogEvent adLogEvent) {
        adEventReport.adResponseReal(adLogEvent);
    }

    public void initAdSDKSuc(String sessionId, String mediationName, long cloudStartRequestTime, long cloudResponseTime) {
        if (isTimeOut == true) {
            return;
        }
        cancelLogRealTimeOut();
        adEventReport.initAdSDKSuc(sessionId, mediationName, cloudStartRequestTime, cloudResponseTime);
    }

    public void initAdSDK(String sessionId, String mediationName, long cloudStartRequestTime, long cloudResponseTime) {
        isTimeOut = false;
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString(SESSION_ID, sessionId);
        data.putString(MEDIATION_NAME, mediationName);
        msg.what = HANDLE_WHAT_INIT_SDK_TIME_OUT;
        msg.setData(data);
        // The delay from GeneralCloudConfig.getLogTimeOut() is read as milliseconds by
        // sendMessageDelayed. If initAdSDKSuc does not arrive within it, the handler reports
        // success itself.
        timeOutHandler.sendMessageDelayed(msg, GeneralCloudConfig.getInstance().getLogTimeOut());
        adEventReport.initAdSDK(sessionId, mediationName, cloudStartRequestTime, cloudResponseTime);
    }

    /**
     * Returns false while the set is null; otherwise returns whether it contains the unit id.
     */
    public boolean hasLogInventory(String unitId) {
        return inventoryUnitIds != null && inventoryUnitIds.contains(unitId);
    }

}

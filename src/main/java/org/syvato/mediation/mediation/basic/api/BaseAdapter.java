package org.syvato.mediation.mediation.basic.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Map;

import org.syvato.mediation.mediation.basic.cloud.GeneralCloudConfig;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

/**
 * The abstract class BaseAdapter
 */
public abstract class BaseAdapter {

    /**
     * The message "what" for the response timeout; sending and removing must use this same value.
     */
    public static final int HANDLE_WHAT_TIME_OUT = 0;

    protected volatile AdLoadListener mLoadListener;
    public Map<String, Object> serverExtras;
    /**
     * Lets only the first response, real or timed out, be logged per adapter instance; it is never
     * reset.
     */
    private boolean isResponsed = false;
    /**
     * On the main looper, a timeout logs a response with code 2008 and sets the flag, so any later
     * real response is dropped.
     */
    private final Handler timeOutHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (message.what == HANDLE_WHAT_TIME_OUT) {
                logRealResponse(Integer.parseInt("2008"),
                        "real response time out");
            }
        }
    };

    private final AdEventInfo mTrackerInfo = new AdEventInfo();

    /**
     * Runs the abstract getters before subclass fields are initialised, so overrides must not
     * depend on subclass instance fields.
     */
    public BaseAdapter() {
        mTrackerInfo.setMediationName(getMediationName());
        mTrackerInfo.setNetworkName(getNetworkName());
        mTrackerInfo.setMediationPlacementId(getMediationPlacementId());
        mTrackerInfo.setNetworkPlacementId(getNetworkPlacementId());
        mTrackerInfo.setMediationVersion(getMediationSDKVersion());
        mTrackerInfo.setAdType(getAdType());
    }

    private void cleanLoadListener() {
        mLoadListener = null;
    }

    /**
     * Cancel log real time out.
     */
    public void cancelLogRealTimeOut() {
        timeOutHandler.removeMessages(HANDLE_WHAT_TIME_OUT);
    }

    /**
     * Destroy.
     */
    public abstract void destroy();

    /**
     * Gets the ad type.
     *
     * @return the ad type
     */
    public abstract String getAdType();

    /**
     * Gets the BaseAd object.
     *
     * @return the BaseAd object
     */
    public BaseAd getBaseAdObject(Context context) {
        return null;
    }

    /**
     * Gets the mediation name.
     *
     * @return the mediation name
     */
    public abstract String getMediationName();

    /**
     * Gets the mediation placement id.
     *
     * @return the mediation placement id
     */
    public abstract String getMediationPlacementId();

    /**
     * Gets the mediation sdk version.
     *
     * @return the mediation sdk version
     */
    public abstract String getMediationSDKVersion();

    /**
     * Gets the network name.
     *
     * @return the network name
     */
    public abstract String getNetworkName();

    /**
     * Gets the network placement id.
     *
     * @return the network placement id
     */
    public abstract String getNetworkPlacementId();

    public final AdEventInfo getTrackerInfo() {
        return mTrackerInfo;
    }

    /**
     * Checks if is ad ready.
     *
     * @return true, if is ad ready
     */
    public abstract boolean isAdReady();

    public boolean initNetworkObjectByPlacementId(Context context, Map<String, Object> map) {
        return false;
    }

    /**
     * Stores extras and listener before loadMediationAd so the subclass can read them during the
     * load; final keeps this order.
     */
    public final void internalLoad(Map<String, Object> map, AdLoadListener adLoadListener) {
        this.serverExtras = map;
        mLoadListener = adLoadListener;
        loadMediationAd(map);
    }

    /**
     * Load adapter ad.
     *
     * @param map the serverExtras
     */
    public abstract void loadMediationAd(Map<String, Object> map);

    /**
     * Arms the timeout before stamping the request time; its delay comes from GeneralCloudConfig.
     */
    public void logRealRequest() {
        startLogRealTimeOut();
        mTrackerInfo.setmRealRequestTime(SystemClock.elapsedRealtime());
        new AdLogEvent.AdLogEventBuilder().adRealRequest(mTrackerInfo);
    }

    /**
     * The first call wins and cancels the pending timeout.
     */
    public void logRealResponse(int i, String str) {
        if (isResponsed) {
            return;
        }
        isResponsed = true;
        cancelLogRealTimeOut();
        mTrackerInfo.setmRealResponseTime(SystemClock.elapsedRealtime());
        new AdLogEvent.AdLogEventBuilder().adRealResponse(mTrackerInfo, i, str);
    }

    /**
     * Release load resource.
     */
    public void releaseLoadResource() {
        // Only clears the listener; a pending timeout and the tracker info remain.
        cleanLoadListener();
    }

    public void setPlacementId(String str) {
        mTrackerInfo.setMediationPlacementId(str);
    }

    public void setRequestId(String str) {
        mTrackerInfo.setRequestId(str);
    }

    public void setUnitId(String str) {
        mTrackerInfo.setAdUnitId(str);
    }

    public boolean setUserDataConsent(Context context, boolean z) {
        return false;
    }

    /**
     * Start log real time out.
     */
    public void startLogRealTimeOut() {
        timeOutHandler.sendEmptyMessageDelayed(HANDLE_WHAT_TIME_OUT, GeneralCloudConfig.getInstance().getLogTimeOut());
    }

    /**
     * Same as above, but it also overwrites the network name and placement id before logging.
     */
    public void logRealResponse(int i, String str, String str2, String str3) {
        if (isResponsed) {
            return;
        }
        isResponsed = true;
        cancelLogRealTimeOut();
        mTrackerInfo.setmRealResponseTime(SystemClock.elapsedRealtime());
        mTrackerInfo.setNetworkName(str2);
        mTrackerInfo.setNetworkPlacementId(str3);
        new AdLogEvent.AdLogEventBuilder().adRealResponse(mTrackerInfo, i, str);
    }
}

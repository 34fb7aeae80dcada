/*
 * Holds process-wide session, user, device, region, consent and debug values in static fields,
 * with plain getters and setters and no synchronization. Each value stays null, or false for
 * debugEnabled, until its setter runs. getDeviceId supplies the default for
 * AppRemoteConfig.getDefaultVersion, so that default is null until setDeviceId is called.
 */
package remoteconfig;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingEvent;

public abstract class ConfigState {
    public static String sessionToken;
    public static String userId;
    public static String deviceId;
    public static String regionCode;
    /**
     * A Boolean, so null means consent was never set; setConsent accepts null too.
     */
    public static Boolean consent;
    public static List experiments;
    public static boolean debugEnabled = false;

    /**
     * The pendingEvents and observers lists are created once and are final, but setExperiments can
     * replace experiments with any list, including null.
     */
    public static final List pendingEvents = new ArrayList();
    public static final List observers;

    static {
        experiments = new ArrayList();
        observers = new ArrayList();
    }

    // Getters
    public static String getSessionToken() {
        return sessionToken;
    }

    public static List getExperiments() {
        return experiments;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static BillingEvent getLogger() {
        return null;
    }

    public static String getRegionCode() {
        return regionCode;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    // Setters
    public static void setSessionToken(String value) {
        sessionToken = value;
    }
    public static void setConsent(Boolean b) {
        consent = b;
    }

    public static void setExperiments(List value) {
        experiments = value;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    public static void setDeviceId(String value) {
        deviceId = value;
    }

    public static void setDebugEnabled(boolean value) {
        debugEnabled = value;
    }

    public static void setLogger(BillingEvent value) {
    }

    public static void setRegionCode(String value) {
        regionCode = value;
    }
}

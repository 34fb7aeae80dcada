/*
 * Holds the mediation name and SDK class name, and reads the AppLovin SDK version, returning "" if
 * that read throws anything.
 */
package org.syvato.mediation.applovin;

import com.applovin.sdk.AppLovinSdk;

public final class MaxConstants {
    static final String MEDIATION_SDK_CLASS = "com.applovin.sdk.AppLovinSdk";
    static final String MEDIATION_NAME = "MAX";
    private static final String TAG = "Luna.MaxConst";

    public static String getMediationVersion() {
        try {
            return AppLovinSdk.VERSION;
        } catch (Throwable e) {
            return "";
        }
    }
}

/*
 * Holds the AdMob name and SDK class constants and reads the SDK version at runtime.
 */
package org.syvato.mediation.googleAd;

import com.google.android.gms.ads.MobileAds;

/**
 * Admob渠道常量
 */
public final class AdmobConstants {

    private static final String TAG = "Luna.AdmobConst";
    static final String MEDIATION_NAME = "AdMob";
    static final String MEDIATION_SDK_CLASS = "com.google.android.gms.ads.MobileAds";

    public static String getMediationVersion() {
        // Any Throwable, such as the SDK being absent, yields an empty version string.
        try {
            return MobileAds.getVersion().toString();
        } catch (Throwable th) {
            return "";
        }
    }
}

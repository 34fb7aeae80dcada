/*
 * Names the GAM adapter reports for itself, plus a lookup of the Google Mobile Ads SDK version
 * that returns an empty string if the SDK call throws.
 */
package org.syvato.mediation.adManager;

import com.google.android.gms.ads.MobileAds;

public final class GamConst {

    private static final String TAG = "Luna.GamConst";

    static final String MEDIATION_NAME = "MAX";
    static final String SDK_NAME = "GAM";
    static final String MEDIATION_SDK_CLASS = "com.google.android.gms.ads.MobileAds";


    public static String getMediationVersion() {
        try {
            return MobileAds.getVersion().toString();
        } catch (Throwable throwable) {
            return "";
        }
    }
}

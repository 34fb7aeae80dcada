package org.syvato.mediation.mediation;

import com.google.android.gms.ads.MobileAds;

/**
 * 对应Mediation video 常量类.
 */
public final class CeresConstants {
    // 日志TAG
    private static final String TAG = "Luna.CeresConst";

    // Mediation名称
    final static String MEDIATION_NAME = "Ceres";
    // mediation sdk className 检测用到的Ceres mediation sdk的路径
    final static String MEDIATION_SDK_CLASS = "com.google.android.gms.ads.MobileAds";

    /**
     * access for getting a mediation sdk version
     * 获取mediation版本号
     *
     * @return 用户广告网络后台统计的 mediation sdk 版本号
     */
    public static String getMediationVersion() {
        // Any Throwable becomes an empty string, so callers never receive an exception from this
        // method.
        try {
            return MobileAds.getVersion().toString();
        } catch (Throwable e) {
            return "";
        }
    }
}

/*
 * Holds the process-wide set of ad switches and mediation settings for the SDK, read by key with
 * defaults through the CloudConfigBase helpers (get, getLong, getDouble, getFromLocal). The one
 * instance is built lazily by either getInstance overload, and its constructor loads every field
 * through refreshCloudValue. Most getters return cached fields, so values only change after
 * refreshCloudValue runs again. getRequestMediationType also triggers that refresh. getUnitEnable
 * instead reads its per-unit switch live on each call.
 */
package org.syvato.mediation.mediation.basic.cloud;

import android.content.Context;
import android.text.TextUtils;

import org.syvato.mediation.mediation.basic.ReflectionAdapterRegistry;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.json.JSONObject;

import ads.util.DeviceIds;
import util.RemoteConfig;

public final class BasicPropConfig extends CloudConfigBase {
    private static final String SWITCH_SUFFIX = "_switch";
    public static final String PROP_APP_STRATEGY = "app_strategy.prop";
    private static final String TAG = "Luna.BasicProp";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile BasicPropConfig mInstance;

    private boolean adsEnable;
    private boolean bannerEnable;
    private boolean nativeEnable;
    private String h5Strategy;
    private boolean h5Enable;
    private boolean underH5Enable;
    private boolean interstitialEnable;
    private boolean appOpenEnable;
    private boolean rewardEnable;
    private boolean rewardInterstitialEnable;
    private boolean nativeInterEnable;
    private String mediationType;
    private String networkPrior;
    private String serverUrl;
    private String debugDevice;
    private String reportCfg = "";
    private String highEcpmPoolCfg = "";
    private String ttTrackCfg = "";
    private double imageScale = 1;
    private boolean highEcpmAutoSupply = true;
    private boolean highRewardAutoSupply = true;
    private boolean immediatelyChange = false;

    /**
     * The mediation type is read before refreshCloudValue because the refresh only overwrites it
     * when immediately_change is 1.
     */
    private BasicPropConfig(Context context) {
        super(context);
        this.mediationType = get("request_mediation_type", "adm");
        refreshCloudValue();
    }

    /**
     * Uses the SDK-wide context; whichever overload runs first fixes the context for the rest of
     * the process.
     */
    public static BasicPropConfig getInstance() {
        if (mInstance == null) {
            synchronized (BasicPropConfig.class) {
                if (mInstance == null) {
                    mInstance = new BasicPropConfig(SdkContext.getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Once an instance exists the passed context is ignored.
     */
    public static BasicPropConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BasicPropConfig.class) {
                if (mInstance == null) {
                    mInstance = new BasicPropConfig(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * True only when network_prior is "gam" and the current mediation type is "max"; otherwise
     * false.
     */
    public boolean gamPrior() {
        return "gam".equals(networkPrior) && isMax();
    }

    public boolean getAdsEnable() {
        return adsEnable;
    }

    public boolean getAppOpenEnable() {
        return appOpenEnable;
    }

    public boolean getBannerEnable() {
        return bannerEnable;
    }

    public boolean getH5Enable() {
        return h5Enable;
    }

    public String getH5Strategy() {
        return h5Strategy;
    }

    public String getHighEcpmPoolCfg() {
        return highEcpmPoolCfg;
    }

    public double getImageScale() {
        return imageScale;
    }

    public boolean getInterstitialEnable() {
        return interstitialEnable;
    }

    /**
     * Maps the stored type tag to a key suffix, so any tag other than "shi" or "max" gives
     * "_admob".
     */
    public String getMediationUnitProp() {
        switch (mediationType) {
            case "shi":
                return "_shield";
            case "max":
                return "_max";
            default:
                return "_admob";
        }
    }

    public boolean getNativeEnable() {
        return nativeEnable;
    }

    public boolean getNativeInterEnable() {
        return nativeInterEnable;
    }

    public String getReportCfg() {
        return reportCfg;
    }

    /**
     * Calling this re-reads the mediation type and refreshes all cloud values. The enum's tag is
     * then the lookup key in ReflectionAdapterRegistry.
     */
    public String getRequestMediationManagerClassName() {
        MediationType type = getRequestMediationType();
        if (type == null) {
            return null;
        }
        return ReflectionAdapterRegistry.getAdapterClassName(type.mediationTag);
    }

    public String getRequestMediationName() {
        switch (mediationType) {
            case "shi":
                return "Ceres";
            case "max":
                return "MAX";
            default:
                return "AdMob";
        }
    }

    /**
     * Has side effects: it overwrites mediationType from storage and runs refreshCloudValue before
     * mapping. Unknown tags fall back to ADMOB.
     */
    public MediationType getRequestMediationType() {
        mediationType = get("request_mediation_type", "adm");
        refreshCloudValue();
        switch (mediationType) {
            case "shi":
                return MediationType.SHIELD;
            case "max":
                return MediationType.MAX;
            default:
                return MediationType.ADMOB;
        }
    }

    public boolean getRewardEnable() {
        return rewardEnable;
    }

    public boolean getRewardInterstitialEnable() {
        return rewardInterstitialEnable;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTtTrackCfg() {
        return ttTrackCfg;
    }

    public boolean getUnderH5Enable() {
        return underH5Enable;
    }

    /**
     * A non-empty local "unit_switch" JSON wins; otherwise the remote string is used, and remote
     * read errors are swallowed. If the JSON holds the unit id, that entry decides. For example,
     * {"u1":0} makes u1 disabled. A missing id, bad JSON or no JSON at all falls through to the
     * "u1_switch" long, which defaults to 1 (enabled).
     */
    public boolean getUnitEnable(String unitId) {
        String localUnitSwitch = getFromLocal("unit_switch");
        String remoteUnitSwitch = null;
        try {
            remoteUnitSwitch = RemoteConfig.getRemoteString("unit_switch");
        } catch (Exception e) {
            // ignore
        }
        if (TextUtils.isEmpty(localUnitSwitch)) localUnitSwitch = remoteUnitSwitch;
        if (localUnitSwitch != null) {
            try {
                JSONObject obj = new JSONObject(localUnitSwitch);
                if (obj.has(unitId)) {
                    return obj.optInt(unitId) == 1;
                }
            } catch (Exception ignore) {
            }
        }

        return getLong(unitId + SWITCH_SUFFIX, 1) == 1;
    }

    public boolean highEcpmAutoSupply() {
        return highEcpmAutoSupply;
    }

    public boolean highRewardAutoSupply() {
        return highRewardAutoSupply;
    }

    /**
     * Matches by substring, so the device's Android id only needs to appear somewhere inside the
     * debug_device value. An empty id returns false.
     */
    public boolean isDebugDevice() {
        String deviceId = DeviceIds.androidId(context);
        return !TextUtils.isEmpty(deviceId) && debugDevice.contains(deviceId);
    }

    public boolean isMax() {
        return "max".equals(mediationType);
    }

    public boolean noNetworkPrior() {
        return TextUtils.isEmpty(networkPrior);
    }

    /**
     * Synchronized so concurrent refreshes don't interleave field writes; refreshConfig runs first
     * so the reads below see the latest stored values.
     */
    public synchronized void refreshCloudValue() {
        refreshConfig();
        long mChange = getLong("immediately_change", -1);
        immediatelyChange = (mChange == 1);
        // Without the immediately_change flag set to 1, the mediation type keeps the value read at
        // construction or by the last getRequestMediationType call.
        if (immediatelyChange) {
            mediationType = get("request_mediation_type", "adm");
        }
        networkPrior = get("network_prior", "");
        serverUrl = get("shield_server_url", "");
        debugDevice = get("debug_device", "dDevice");
        // Each switch counts as on only when its stored value is exactly 1; with the default of 1,
        // a missing key leaves that ad format enabled.
        adsEnable = getLong("nova_enable", 1) == 1;
        bannerEnable = getLong("nova_banner_enable", 1) == 1;
        nativeEnable = getLong("nova_native_enable", 1) == 1;
        h5Enable = getLong("nova_h5_enable", 1) == 1;
        h5Strategy = get("h5_strategy", "");
        interstitialEnable = getLong("nova_interstitial_enable", 1) == 1;
        // Unlike the other switches this defaults to -1, so the under-H5 path stays off unless
        // explicitly set to 1.
        underH5Enable = getLong("under_H5_enable", -1) == 1;
        interstitialEnable = getLong("nova_interstitial_enable", 1) == 1;
        nativeInterEnable = getLong("nova_native_interstitial_enable", 1) == 1;
        appOpenEnable = getLong("nova_splash_enable", 1) == 1;
        rewardEnable = getLong("nova_reward_enable", 1) == 1;
        rewardInterstitialEnable = getLong("nova_reward_interstitial_enable", 1) == 1;
        imageScale = getDouble("image_scale", 1d);
        highEcpmAutoSupply = getLong("TopEcpm_auto_supply", 1) == 1;
        highRewardAutoSupply = getLong("High_Reward_auto_supply", 1) == 1;
        // These three config blobs are JSON strings passed through unparsed; callers interpret
        // them.
        reportCfg = get("nv_r_cfg", "{\"r_e\":true,\"m_s\":100,\"a_s\":10,\"t_s\":0}");
        highEcpmPoolCfg = get("h_e_p_cfg", "{\"i_m_r_t\":2,\"i_h_us\":\"\",\"i_r_p\":\"S\",\"r_t\":\"R_F\"}");
        ttTrackCfg = get("tt_track_cfg", "{}");
    }

    /**
     * Each constant carries the short tag that the stored request_mediation_type uses and that the
     * adapter registry is keyed by.
     */
    public enum MediationType {
        ADMOB("adm"),
        SHIELD("shi"),
        MAX("max");

        String mediationTag;

        MediationType(String tag) {
            this.mediationTag = tag;
        }
    }
}

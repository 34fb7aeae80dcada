/*
 * Static helpers that feed ad mediation configuration. applyConfig initializes the SDK and copies
 * each set field of an AdRequest2 into shared singletons and static fields. The put* methods build
 * key/value maps, with booleans encoded as 1L/-1L. They copy each map into an optional caller map
 * and always into CloudConfigBase.defaultCloud. refreshIfDue and refreshAll reload the
 * cloud-backed configs and share the two timestamp fields.
 */
package org.syvato.api;

import android.content.Context;
import android.text.TextUtils;

import ad.preload.AdRequest2;
import ad.preload.AdSdk;

import util.CommonSdkUtil;

import org.syvato.mediation.mediation.basic.ReflectionAdapterRegistry;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.cloud.CloudConfigBase;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.log.AdLogManager;
import org.syvato.mediation.mediation.basic.log.AdjustLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class MediationUtils
{
    
    /**
     * Both timestamps start at class-load time, so refreshIfDue's first call within 30 seconds of
     * loading triggers a refresh.
     */
    public static long lastFullRefreshTime = System.currentTimeMillis();
    public static long lastQuickCheckTime = System.currentTimeMillis();
    
    /**
     * Resolves the unit's placement tag, then the adapter type registered for it, and maps that
     * type to a short code. An empty or unknown type yields "", so an unrecognized type returns an
     * empty string rather than throwing.
     */
    public static String getAdapterTypeTag(String unitId)
    {
        String adapterTag = "";
        String placement = UnitStrategyConfig.getInstance().getMediationPlacementTag(unitId);
        String adapterType = ReflectionAdapterRegistry.getAdapterType(placement);
        if (TextUtils.isEmpty(adapterType)) return "";
        switch (adapterType) {
            case "SPLASH":
                adapterTag = "S";
                break;
            case "INTER":
                adapterTag = "I";
                break;
            case "BRIMEVIK":
                adapterTag = "RI";
                break;
            case "NATIVE":
                adapterTag = "N";
                break;
            case "REWARD":
                adapterTag = "R";
                break;
            case "BANNER":
                adapterTag = "B";
                break;
            case "H5":
                adapterTag = "H5";
                break;
            case "NATIVEINTER":
                adapterTag = "NI";
                break;
        }
        return adapterTag;
    }
    public static void applyConfig(Context context, AdRequest2 request2)
    {
        // SDK initialization comes first, before any request field is applied; with a null request
        // it is the only step.
        AdSdk.init2(context);
        if (null != request2) {
            // Every field below is applied only when it is non-null or non-empty, so an unset
            // field leaves the current value in place.
            if (null != request2.tags) {
                InterstitialManager.unitIds = Arrays.asList(request2.tags);
            }
            if (!TextUtils.isEmpty(request2.scene)) {
                AdCacheStore.getInstance();
                AdCacheStore.cacheKey = request2.scene;
            }
            if (!TextUtils.isEmpty(request2.placementId)) {
                AdjustLogger.getInstance().firstHighInterEventToken = request2.placementId;
            }
            if (!TextUtils.isEmpty(request2.extraInfo)) {
                AdjustLogger adjustLogger = AdjustLogger.getInstance();
                String highUnits = AdjustLogger.getInstance().highUnitIds;
                // every id is stored with a trailing comma
                String result;
                // Example: with highUnitIds "a," and extraInfo "b" the result is "a,b,"; with
                // highUnitIds null it is "b,".
                if (highUnits == null) {
                    result = request2.extraInfo + ",";
                } else {
                    result = AdjustLogger.getInstance().highUnitIds + request2.extraInfo + ",";
                }
                adjustLogger.highUnitIds = result;
                UnitIdStore.getInstance().setUnitId(request2.extraInfo);
            }
            if (!TextUtils.isEmpty(request2.adPlacement)) {
                AdjustLogger.getInstance().inAppInterEventToken = request2.adPlacement;
            }
            if (!TextUtils.isEmpty(request2.loadType)) {
                AdjustLogger.getInstance().nextHighEventToken = request2.loadType;
            }
            if (!TextUtils.isEmpty(request2.requestFlag)) {
                AdjustLogger.getInstance().allAdsEventToken = request2.requestFlag;
            }
            if (null != request2.showConfig) {
                SdkContext.getInstance().setInterceptor(request2.showConfig);
            }
            if (null != request2.sourceTag) {
                SdkContext.getInstance().setUnderTakeH5(request2.sourceTag);
            }
        }
    }
    /**
     * Refreshes when now is within 30 seconds of lastQuickCheckTime, or at least 15 minutes
     * (900000 ms) after lastFullRefreshTime. Example: 10 s after the quick check, it refreshes; 60
     * s after it and 5 minutes after the last refresh, it does not.
     */
    public static void refreshIfDue()
    {
        long now = System.currentTimeMillis();
        if (now - MediationUtils.lastQuickCheckTime <= 30_000L
                || now - MediationUtils.lastFullRefreshTime >= 15L *60 * 1000) {
            // The refresh time is stamped before refreshAll runs, so a refresh that throws still
            // counts toward the 15-minute interval.
            MediationUtils.lastFullRefreshTime = System.currentTimeMillis();
            refreshAll();
        }
    }
    /**
     * Reloads each cloud-backed config in a fixed sequence; unit switches are refreshed before
     * StrategyManager loads its config, and unit strategy after the log config.
     */
    public static void refreshAll()
    {
        BasicPropConfig.getInstance().refreshCloudValue();
        UnitStrategyConfig.getInstance().refreshUnitSwitch();
        StrategyManager.getInstance().loadConfig();
        AdLogManager.getInstance().refreshConfig();
        UnitStrategyConfig.getInstance().refreshUnitStrategy();
        AdjustLogger.getInstance().refreshTtTrackLog();
    }
    
    public static void putRequestParams(Map<String, Object> params, MediationPlatform mediationPlatform)
    {
        Map<String, Object> jsonMap = new HashMap<>();
        // request_mediation_type is always written, while the optional keys below are added only
        // when set, so stale values from an earlier call remain in defaultCloud if a later call
        // omits them.
        jsonMap.put("request_mediation_type", mediationPlatform.mediationTag);
        if (!TextUtils.isEmpty(mediationPlatform.mediationUrl)) {
            jsonMap.put("shield_server_url", mediationPlatform.mediationUrl);
        }
        if (mediationPlatform.networkPrior) {
            jsonMap.put("network_prior", "gam");
        }
        double imageScale = mediationPlatform.imageScale;
        // An image scale of exactly 0.0 means the key is left out.
        if (imageScale != 0.0) {
            jsonMap.put("image_scale", imageScale);
        }
        if (null != params) {
            params.putAll(jsonMap);
        }
        CloudConfigBase.defaultCloud.putAll(jsonMap);
    }
    public static void putNovaParams(
                Map<String, Object> params,
                boolean novaEnable, boolean nativeEnable,
                boolean interEnable, boolean bannerEnable,
                boolean splashEnable, boolean brimeVikEnable,
                boolean rewardEnable, boolean nativeInterEnable,
                boolean h5Enable)
    {
        // Each flag becomes 1L or -1L. brimeVikEnable is written to
        // nova_reward_interstitial_enable.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("nova_enable", novaEnable ? 1L : -1L);
        jsonMap.put("nova_interstitial_enable", interEnable ? 1L : -1L);
        jsonMap.put("nova_native_enable", nativeEnable ? 1L : -1L);
        jsonMap.put("nova_banner_enable", bannerEnable ? 1L : -1L);
        jsonMap.put("nova_reward_enable", rewardEnable ? 1L : -1L);
        jsonMap.put("nova_reward_interstitial_enable", brimeVikEnable ? 1L : -1L);
        jsonMap.put("nova_splash_enable", splashEnable ? 1L : -1L);
        jsonMap.put("nova_native_interstitial_enable", nativeInterEnable ? 1L : -1L);
        jsonMap.put("nova_h5_enable", h5Enable ? 1L : -1L);
        // Provider entries go into the caller's map when one is given, otherwise into jsonMap.
        // putAllProviderParams writes them to defaultCloud either way.
        if (null != params) {
            params.putAll(jsonMap);
            putAllProviderParams(params);
        } else {
            putAllProviderParams(jsonMap);
        }
        CloudConfigBase.defaultCloud.putAll(jsonMap);
    }
    public static void putNovaRConfig(
            Map<String, Object> params,
            boolean configEnable,
            int admobShowType,
            int applovinShowType,
            int tradplusShowType
    )
    {
        Map<String, Object> jsonMap = new HashMap<>();
        // Example: true, 1, 2, 3 produce {"r_e":true,"m_s":1,"a_s":2,"t_s":3}; %s prints the
        // boolean as true or false.
        String formatConfig = "{\"r_e\":%1$s,\"m_s\":%2$s,\"a_s\":%3$s,\"t_s\":%4$s}";
        String strategy = String.format(
                formatConfig,
                configEnable,
                admobShowType,
                applovinShowType,
                tradplusShowType
        );
        jsonMap.put("nv_r_cfg", strategy);
        if (null != params) {
            params.putAll(jsonMap);
        }
        CloudConfigBase.defaultCloud.putAll(jsonMap);
    }
    public static void putAllProviderParams(Map<String, Object> params)
    {
        Map<String, Object> approvalParams = new HashMap<>();
        // Each subclass is created through its no-arg constructor. If creating it or calling
        // putParams throws, for example for an abstract subclass, the exception is swallowed and
        // that subclass is skipped; entries it already wrote into approvalParams are still copied.
        // Later subclasses with the same placementKey overwrite earlier ones.
        for (Class cls : CommonSdkUtil.getSubClasses(CloudParams.class)) {
            try {
                CloudParams cloudParams = (CloudParams) cls.newInstance();
                cloudParams.putParams(approvalParams);
            } catch (Exception e) {
            }
        }
        if (null != params) {
            params.putAll(approvalParams);
        }
        CloudConfigBase.defaultCloud.putAll(approvalParams);
    }
}

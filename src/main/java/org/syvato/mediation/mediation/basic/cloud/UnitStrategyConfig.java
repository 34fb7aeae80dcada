/*
 * Reads per-unit ad settings from cloud config. Most keys carry the mediation suffix from
 * BasicPropConfig, so the same unit can resolve differently per mediation. The main work is
 * turning a unit id into a Pair of adapter tag and placement id, parsed from a "tag:placement"
 * string and cached in unitMap. Enable switches are cached in unitSwitchMap and unitTypeSwitchMap.
 * The caches and the suffix are static and shared; the two refresh methods clear them, and the
 * first getInstance call needs SdkContext.getContext() and BasicPropConfig.
 */
package org.syvato.mediation.mediation.basic.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import org.syvato.mediation.mediation.basic.ReflectionAdapterRegistry;
import org.syvato.mediation.mediation.basic.SdkContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 获取云端config属性的类
 */
@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess", "unused"})
public final class UnitStrategyConfig extends CloudConfigBase {

    private static final String TAG = "Luna.UnitStrategyProp";

    private final static boolean DEBUG = false;

    // Keyed by unitId plus suffix, so after a suffix change older entries are missed rather than
    // returned. Only successful parses are stored, so a missing or malformed strategy is read
    // again on each call.
    private static final ConcurrentMap<String, Pair<String, String>> unitMap = new ConcurrentHashMap<>();
    private static final ConcurrentMap<String, Boolean> unitSwitchMap = new ConcurrentHashMap<>();//unit的单独开关，使用map防止频繁读取属性
    private static final ConcurrentMap<String, Boolean> unitTypeSwitchMap = new ConcurrentHashMap<>();//unit type的开关
    // Set by the constructor and by refreshUnitSwitch; every suffixed key, including the unitMap
    // key, uses its current value.
    private static String mediation_suffix = "";//中介的后缀
    private static volatile UnitStrategyConfig mInstance;

    private UnitStrategyConfig(Context context, String suffix) {
        super(context);
        mediation_suffix = suffix;
    }

    public static UnitStrategyConfig getInstance() {
        if (mInstance == null) {
            synchronized (UnitStrategyConfig.class) {
                if (mInstance == null) {
                    mInstance = new UnitStrategyConfig(SdkContext.getContext(), BasicPropConfig.getInstance().getMediationUnitProp());
                }
            }
        }
        return mInstance;
    }

    // Drops cached strategies and unit switches so the next lookup reads config again.
    // unitTypeSwitchMap is not cleared, so units already cached as type-disabled stay false.
    public void refreshUnitStrategy() {
        unitMap.clear();
        unitSwitchMap.clear();
    }

    // Entries left in unitMap under the old suffix are not hit afterwards, because new lookups
    // build their keys with the new suffix.
    public void refreshUnitSwitch() {
        //使用getInstance()的话，直接调用该方法才能更新BasicPropConfig.getInstance().getMediationUnitProp()
        mediation_suffix = BasicPropConfig.getInstance().getMediationUnitProp();
        unitSwitchMap.clear();
    }

    // Returns an empty string, not null, when nothing is configured, because get falls back to "".
    private String getPlacementId(String unitId) {
        if ("underH5Inter".equals(unitId)) {//underH5Inter使用固定的h5:h5
            return "h5:h5";
        }
        return get(unitId + mediation_suffix);
    }

    /***********************各个属性的key值**************************/
    private static final String KEY_MUTE_ENABLE = "mute_enable";//静音播放
    private static final String KEY_INIT_PLACEMENT_IDS = "init_placement_ids";//需要提前初始化的unit列表
    private static final String KEY_AUTO_RETRY_TYPES = "a_r_t";//自动重试的类型
    private static final String KEY_AUTO_CACHE_PLACEMENTS = "a_c_p";//自动缓存的placementid
    private static final String KEY_INTER_CACHE_DAILY_MAX_SHOW = "m_d_i_c_s";//广告当日最大展现次数
    private static final String KEY_INTER_CACHE_SHOW_INTERVALS = "i_c_s_i";//两次广告展示间隔时间
    private static final String KEY_INTER_SHOW_OTHERCACHE = "i_s_o_c";//广告无缓存时是否展示其他缓存
    private static final String KEY_UNIT_PRELOAD_LIMIT_TIME = "unit_preload_limit_time";//unit被请求时预加载间隔
    private static final String UNIT_REQUEST_OVER_TIME = "unit_request_over_time";
    private static final String UNIT_SUPPLY_REWARD_ENABLE = "supply_reward_enable";//广告补偿落地页是否开启
    private static final String KEY_MEDIATION_REPORT_CFG = "sd_r_cfg";//上报的点位配置

    /*******************获取属性的方法*******************/
    public String getMediationReportCfg() {
        return get(KEY_MEDIATION_REPORT_CFG, "");
    }

    // On only when the value is exactly 1; with the default of -1 it stays off until configured.
    public boolean getSupplyRewardEnable() {
        return 1 == getLong(UNIT_SUPPLY_REWARD_ENABLE + mediation_suffix, -1);
    }

    public boolean getAdmobMuteEnable() {
        return 1 == getLong(KEY_MUTE_ENABLE + mediation_suffix, -1);
    }

    // Defaults to on. getLong treats a cloud 0 as unset, so a cloud 0 still yields 1 unless a
    // local or defaultCloud value says otherwise. A local "0", or a cloud value of 2, turns it
    // off.
    public boolean getMuteEnable() {
        return 1 == getLong(KEY_MUTE_ENABLE + mediation_suffix, 1);
    }

    public String getAutoRetryTypes() {
        String value = get(KEY_AUTO_RETRY_TYPES + mediation_suffix, "");
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    public String getAutoCachePlacements() {
        String value = get(KEY_AUTO_CACHE_PLACEMENTS + mediation_suffix);
        if (null == value) {
            value = "";
        }
        return value;
    }

    /**
     * 获取广告的最大单日展示次数
     */
    public long getInterCacheDailyMaxShow() {
        // This key and the next two carry no suffix, so they apply across mediations. A cloud
        // value of 0 falls back to 100 as well.
        return getLong(KEY_INTER_CACHE_DAILY_MAX_SHOW, 100);
    }

    public long getInterCacheShowIntervals() {
        return getLong(KEY_INTER_CACHE_SHOW_INTERVALS, 0);
    }

    /**
     * 获取无广告缓存时是否展示其他缓存
     */
    public boolean getInterShowOtherCache() {
        return 1 == getLong(KEY_INTER_SHOW_OTHERCACHE, -1);//为1则使用
    }

    // Returns null, not an empty list, when unset. It splits on commas with no trimming, so "u1,
    // u2" gives "u1" and " u2"; trailing empty parts are dropped by String.split.
    public ArrayList<String> getInitUnitIds() {
        String prop = get(KEY_INIT_PLACEMENT_IDS + mediation_suffix, "");
        if (TextUtils.isEmpty(prop)) {
            return null;
        }
        String[] idsArray = prop.split(",");
        ArrayList<String> result = new ArrayList<>(idsArray.length);
        Collections.addAll(result, idsArray);
        return result;
    }

    /**
     * 获取unit请求的超时时间
     */
    public long getUnitRequestOverTime() {
        return getLong(UNIT_REQUEST_OVER_TIME + mediation_suffix, 15 * 1000);
    }

    public long getUnitPreloadLimitTime() {
        return getLong(KEY_UNIT_PRELOAD_LIMIT_TIME + mediation_suffix, 500);
    }

    /*******************从unitId中获取信息Pair<adapter, placeid>*******************/

    /**
     * 从unitId中获取信息Pair<adapter, placeid>
     */
    @SuppressWarnings("ConstantConditions")
    public Pair<String, String> getStrategyByUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return null;
        }
        String unitUnionId = unitId + mediation_suffix;
        if (!unitMap.containsKey(unitUnionId) || unitMap.get(unitUnionId) == null) {
            String strategy = getInstance().getPlacementId(unitId);
            if (TextUtils.isEmpty(strategy)) {
                return null;
            }
            if (!strategy.contains(":")) {
                return null;
            }
            String[] strategies = strategy.split(":");
            if (strategies.length != 2 || TextUtils.isEmpty(strategies[0]) || TextUtils.isEmpty(strategies[1])) {
                return null;
            }
            unitMap.put(unitUnionId, new Pair<>(strategies[0], strategies[1]));
        }
        return unitMap.get(unitUnionId);
    }

    // Passes the unit's adapter tag to ReflectionAdapterRegistry; returns null when the unit has
    // no valid strategy.
    public String getMediationAdapterClassNameByUnitId(String unitId) {
        String adapterTag = getMediationPlacementTag(unitId);
        if (TextUtils.isEmpty(adapterTag)) {
            return null;
        }
        return ReflectionAdapterRegistry.getAdapterClassName(adapterTag);
    }

    public String getMediationPlacementTag(String unitId) {
        Pair<String, String> strategy = getStrategyByUnitId(unitId);
        if (strategy == null) {
            return null;
        }
        return strategy.first;
    }

    public String getMediationPlacementId(String unitId) {
        Pair<String, String> strategy = getStrategyByUnitId(unitId);
        if (strategy == null) {
            return null;
        }
        return strategy.second;
    }

    /**
     * 获取unit开关
     */
    public boolean isUnitEnable(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }
        if (unitSwitchMap.containsKey(unitId)) {
            return unitSwitchMap.get(unitId);
        }
        boolean value = BasicPropConfig.getInstance().getUnitEnable(unitId);
        unitSwitchMap.put(unitId, value);
        return value;
    }

    /**
     * 获取unit type开关
     * 如果被判定为disable，则认为当前unitId的type开关被关闭
     * 如果被判定为enable，则认为当前unitId的type开关遵循isUnitEnable(unitId)的结果
     */
    public boolean isUnitTypeEnable(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }
        if (unitTypeSwitchMap.containsKey(unitId)) {
            return unitTypeSwitchMap.get(unitId);
        }
        Pair<String, String> strategy = getStrategyByUnitId(unitId);
        if (strategy == null) {
            unitTypeSwitchMap.put(unitId, false);
            return false;
        }
        String adapterType = ReflectionAdapterRegistry.getAdapterType(strategy.first);
        if (TextUtils.isEmpty(adapterType)) {
            unitTypeSwitchMap.put(unitId, false);
            return false;
        }
        // Type names match exactly and case-sensitively, so an unlisted value such as a lower-case
        // "banner" disables the unit.
        switch (adapterType) {
            case "REWARD":
                unitSwitchMap.put(unitId, BasicPropConfig.getInstance().getRewardEnable());
                return BasicPropConfig.getInstance().getRewardEnable();
            case "BRIMEVIK":
                unitSwitchMap.put(unitId, BasicPropConfig.getInstance().getRewardInterstitialEnable());
                return BasicPropConfig.getInstance().getRewardInterstitialEnable();
            case "SPLASH":
                unitSwitchMap.put(unitId, BasicPropConfig.getInstance().getAppOpenEnable());
                return BasicPropConfig.getInstance().getAppOpenEnable();
            case "NATIVEINTER":
                unitSwitchMap.put(unitId, BasicPropConfig.getInstance().getNativeInterEnable());
                return BasicPropConfig.getInstance().getNativeInterEnable();
            case "INTER":
                unitSwitchMap.put(unitId, BasicPropConfig.getInstance().getInterstitialEnable());
                return BasicPropConfig.getInstance().getInterstitialEnable();
            case "NATIVE":
                unitSwitchMap.put(unitId, BasicPropConfig.getInstance().getNativeEnable());
                return BasicPropConfig.getInstance().getNativeEnable();
            case "BANNER":
                unitSwitchMap.put(unitId, BasicPropConfig.getInstance().getBannerEnable());
                return BasicPropConfig.getInstance().getBannerEnable();
            case "H5":
                unitSwitchMap.put(unitId, BasicPropConfig.getInstance().getH5Enable());
                return BasicPropConfig.getInstance().getH5Enable();
            default:
                unitTypeSwitchMap.put(unitId, false);
                return false;
        }
    }

}

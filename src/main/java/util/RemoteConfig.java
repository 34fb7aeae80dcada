/*
 * Reads remote config values through ConfigReader after translating a local key into its cloud key
 * with a fixed map. Each getter returns null when the key is not mapped or when ConfigReader hands
 * back the sentinel default. A null result therefore means the value is not available, and callers
 * never see the sentinels.
 */
package util;

import java.util.HashMap;
import java.util.Map;

import config.ConfigReader;

/**
 * Maps cloud config keys and reads their remote values.
 */
@SuppressWarnings({"AccessStaticViaInstance", "WeakerAccess"})
public final class RemoteConfig {

    // Filled once in the static initializer and not changed afterwards; keys that are missing from
    // it cannot be read.
    private static final Map<String, String> cloudKeyMap;

    static {
        // Double-brace initialization creates an anonymous HashMap subclass; a later put with a
        // key that is already present replaces the earlier value.
        cloudKeyMap = new HashMap<String, String>() {
            {
                put("request_mediation_type", "");
                put("network_prior", "");
                put("shield_server_url", "");
                put("", "");
                put("", "");
                put("", "");
                put("init_placement_ids_max", "");
                put("init_placement_ids_shield", "");
                put("a_c_p_max", "");
                put("immediately_change", "");


                put("nova_enable", "");
                put("nova_ocl_log_enable_admob", "");
                put("nova_ocl_log_enable_max", "");
                put("nova_banner_enable", "");
                put("nova_native_enable", "");
                put("nova_interstitial_enable", "");
                put("nova_native_interstitial_enable", "");
                put("nova_splash_enable", "");
                put("nova_reward_enable", "");
                put("nova_h5_enable", "6GogaQO");
                put("h5_strategy", "");
                put("under_H5_enable", "");
                put("nova_reward_interstitial_enable", "");

                put("TopEcpm_auto_supply", "");
                put("High_Reward_auto_supply", "");
                put("supply_reward_enable_admob", "");
                put("supply_reward_enable_max", "");
                put("supply_reward_enable_shield", "");
                put("mute_enable_admob", "");
                put("mute_enable_max", "");
                put("mute_enable_shield", "");

                put("","Racodi");
                put("", "");


                put("unit_request_over_time_max", "");
                put("unit_request_over_time_admob", "");
                put("unit_request_over_time_shield", "");
                put("unit_preload_limit_time_max", "");
                put("unit_preload_limit_time_admob", "");
                put("unit_preload_limit_time_shield", "");
                put("image_scale", "");
                put("unit_switch", "");

                put("tt_track_cfg", "");
                put("", "");


                put("", "");
                put("", "");
                put("", "");
            }
        };
    }

    public static String getRemoteString(String key) {
        // An unmapped key returns null without calling ConfigReader.
        if (RemoteConfig.cloudKeyMap.get(key) == null) {
            return null;
        }
        // Passing the sentinel as the default lets the next check tell a missing cloud value from
        // a real one; a stored value equal to the sentinel also yields null.
        String getValue = ConfigReader.getString(RemoteConfig.cloudKeyMap.get(key), stringDefaultValue);
        if (stringDefaultValue.equals(getValue)) {
            return null;
        }
        return getValue;
    }

    /**
     * getRemoteLong
     */
    public static Long getRemoteLong(String key) {
        if (RemoteConfig.cloudKeyMap.get(key) == null) {
            return null;
        }
        // Same sentinel check using a long; the result is boxed so that null can signal a missing
        // value.
        long getValue = ConfigReader.getLong(RemoteConfig.cloudKeyMap.get(key), longDefaultValue);
        if (longDefaultValue == getValue) {
            return null;
        }
        return getValue;
    }

    /**
     * getRemoteDouble
     */
    public static Double getRemoteDouble(String key) {
        if (RemoteConfig.cloudKeyMap.get(key) == null) {
            return null;
        }
        double getValue = ConfigReader.getDouble(RemoteConfig.cloudKeyMap.get(key), doubleDefaultValue);
        // Only exact equality with the sentinel marks a value as missing; any other double is
        // returned boxed.
        if (doubleDefaultValue == getValue) {
            return null;
        }
        return getValue;
    }

    // Sentinel defaults used only by the three getters to detect a missing value.
    private static final long longDefaultValue = -6846546;
    private static final double doubleDefaultValue = 465.69854d;
    private static final String stringDefaultValue = "nobody_will_use_this_return";

    // The private constructor keeps the class from being instantiated, so it is used only through
    // its static methods.
    private RemoteConfig() {
    }
}

/*
 * Static lookup table from a key to AdapterInfo, filled by initAdapters and read by two getters.
 * Both getters return null for an empty key, an unknown key or missing data instead of throwing.
 */
package org.syvato.mediation.mediation.basic;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.syvato.mediation.mediation.basic.common.AdapterInfo;

/**
 * The class ReflectionAdapterRegistry
 */
public class ReflectionAdapterRegistry {
    private static final Map<String, AdapterInfo> reflectionAdapterMap = new HashMap();
    private static final String TAG = "Luna.ReflectionAdapter";

    public static String getAdapterClassName(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Map<String, AdapterInfo> view = reflectionAdapterMap;
        if (!view.containsKey(str)) {
            return null;
        }
        return view.get(str).getClassName();
    }

    public static String getAdapterType(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Map<String, AdapterInfo> adapterInfoMap = reflectionAdapterMap;
        if (!adapterInfoMap.containsKey(str)) {
            return null;
        }
        String adapterInfo = adapterInfoMap.get(str).getEventType();
        if (TextUtils.isEmpty(adapterInfo)) {
            return null;
        }
        // The event type is split on underscores and the second part is returned, so "load_banner"
        // gives "banner", while a value with no underscore gives null.
        String[] split = adapterInfo.split("_");
        if (split.length < 2) {
            return null;
        }
        return split[1];
    }

    public static void initAdapters(Map<String, AdapterInfo> adapterInfoMap) {
        Map<String, AdapterInfo> view = reflectionAdapterMap;
        // Once the table holds any entries, later calls are ignored, so the first non-empty map
        // wins; passing an empty map leaves the table open to a later call.
        if (!view.isEmpty()) {
            return;
        }
        view.putAll(adapterInfoMap);
    }
}

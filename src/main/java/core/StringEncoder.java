package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad2.AdIdentity;

/**
 * The Ceres layer's registry of network classes: a source tag ("abm", "ab1", ...) to the class name
 * of its init manager or adapter, filled by MediationManager.registerAdapters.
 */
public final class StringEncoder {
    public static final Map<String, AdIdentity> adSourceMap = new ConcurrentHashMap<>();

    public static void setAdSourceMap(Map<String, AdIdentity> map) {
        adSourceMap.clear();
        if (map != null) {
            adSourceMap.putAll(map);
        }
    }

    /** The class name registered for the tag, null when none is. */
    public static String encode(String tag) {
        AdIdentity identity = tag == null ? null : adSourceMap.get(tag);
        return identity == null ? null : identity.getAdId();
    }
}

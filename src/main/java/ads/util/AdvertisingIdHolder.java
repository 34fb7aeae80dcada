/*
 * Static holder for an ID string that starts empty; getCachedId returns its current value.
 */
package ads.util;

public abstract class AdvertisingIdHolder {
    public static String cachedId;

    public static String getCachedId() {
        return AdvertisingIdHolder.cachedId;
    }

    static {
        AdvertisingIdHolder.cachedId = "";
    }
}

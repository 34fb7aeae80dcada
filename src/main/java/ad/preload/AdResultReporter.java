/*
 * Static helpers that turn each ad outcome into an AdResult with a fixed code and message and pass
 * it to the PreloadManager singleton. Every method, success included, goes through
 * reportShowError, so the receiver tells outcomes apart only by code: 200 success, 400 unit switch
 * off, 402 no ad, 403 intercepted, 404 network error, 405 ads switch off.
 */
package ad.preload;

public abstract class AdResultReporter {


    public static void reportSwitchOff(String unitId) {
        // Only this message embeds the unit id, for example unit "home" gives "home_switch is
        // off".
        AdResult result = new AdResult(unitId, 400, unitId + "_switch is off");
        PreloadManager.getInstance().reportShowError(result);
    }

    public static void reportIntercepted(String unitId) {
        AdResult result = new AdResult(unitId, 403, "ad intercept");
        PreloadManager.getInstance().reportShowError(result);
    }

    public static void reportAdsSwitchOff(String unitId) {
        AdResult result = new AdResult(unitId, 405, "ads_switch is off");
        PreloadManager.getInstance().reportShowError(result);
    }

    public static void reportNetworkError(String unitId) {
        AdResult result = new AdResult(unitId, 404, "network error");
        PreloadManager.getInstance().reportShowError(result);
    }

    public static void reportNoAd(String unitId) {
        AdResult result = new AdResult(unitId, 402, "no ad");
        PreloadManager.getInstance().reportShowError(result);
    }

    public static void reportSuccess(String unitId) {
        AdResult result = new AdResult(unitId, 200, "success");
        PreloadManager.getInstance().reportShowError(result);
    }
}

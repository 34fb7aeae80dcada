package ad.preload;

/**
 * Describes callback when load.
 */
public interface LoadCallback {
    /**
     * BaseAd posts both callbacks to the main thread through SdkContext.runOnMain.
     */
    void onLoadSucceeded(String unitId);
    void onLoadFailed(String unitId, LoadError error);
}

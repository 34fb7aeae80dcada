package ad.preload;

/**
 * Describes callback when load.
 */
public interface LoadCallback {
    /**
     * BaseAd posts both callbacks to the main thread through SdkContext.runOnMain.
     */
    void onSuccess(String unitId);
    void onError(String unitId, LoadError error);
}

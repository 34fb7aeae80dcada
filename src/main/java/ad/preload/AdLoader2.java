package ad.preload;

/**
 * Describe an ad that allows to request.
 * @see #load()
 */
public interface AdLoader2 {
    /**
     * BaseAd implements this; PreloadManager queues loaders and calls load().
     */
    String getUnitId();
    String getAdType();
    void load();
}

/*
 * Load configuration that also carries the callback SplashAdManager notifies when the load ends.
 */
package ads.splash;

import ads.AdConfigBase;

public final class LoadRequest extends AdConfigBase {
    /**
     * Set by SplashAdManager.startLoad before the load begins; volatile so the thread that
     * finishes the load sees it.
     */
    public volatile AdLoadCallback loadListener;
}

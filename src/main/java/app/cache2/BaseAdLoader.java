/*
 * Holds the latest ad that an AdFetcher produced for one placement and passes load outcomes to
 * subclass hooks. adLoader must be assigned before loadAd, which installs a listener and then
 * starts the fetch. On success the CachedAd is stored in loadedAd before onLoadSucceeded runs, so
 * the hook can read it through getLoadedAd or isReady.
 */
package app.cache2;

import ads.AdConfigBase;
import ads.AdError2;

public abstract class BaseAdLoader {
    public volatile CachedAd loadedAd;
    public final Object lock = new Object();
    public volatile AdFetcher adLoader;
    public volatile String placementId;
    public String requestId;

    public BaseAdLoader(String placementId) {
        this.placementId = placementId;
    }

    public CachedAd getLoadedAd() {
        return this.loadedAd;
    }

    public boolean isReady() {
        // Ready only when there is an ad, it has an adapter, and that adapter reports isAdReady;
        // any null along the way gives false.
        return (this.loadedAd == null || this.loadedAd.getBaseAdAdapter() == null || !this.loadedAd.getBaseAdAdapter().isAdReady()) ? false : true;
    }

    public void loadAd(final AdConfigBase config) {
        this.requestId = config.adUnitId;
        // The listener is replaced on every call, so only the most recent loadAd's config reaches
        // the hooks; it is set before start so the result cannot arrive first.
        this.adLoader.setLoadListener(new AdLoadListener() {
            @Override
            public void onError(AdError2 error) {
                BaseAdLoader.this.onLoadFailed(config, error);
            }

            @Override
            public void onLoaded(CachedAd ad) {
                BaseAdLoader.this.loadedAd = ad;
                BaseAdLoader.this.onLoadSucceeded(config);
            }
        });
        this.adLoader.start();
    }

    public abstract void onLoadFailed(AdConfigBase adConfigBase, AdError2 adError2);

    public abstract void onLoadSucceeded(AdConfigBase adConfigBase);
}

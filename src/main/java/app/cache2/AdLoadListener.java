/*
 * Receives the outcome of an AdFetcher: a CachedAd on success or an AdError2 on failure.
 */
package app.cache2;

import ads.AdError2;

public interface AdLoadListener {
    void onError(AdError2 error);

    void onLoaded(CachedAd cachedAd);
}

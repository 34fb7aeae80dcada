/*
 * Contract for an ad source: register a listener with setLoadListener, then call start.
 */
package app.cache2;

public interface AdFetcher {
    void setLoadListener(AdLoadListener adLoadListener);

    void start();
}

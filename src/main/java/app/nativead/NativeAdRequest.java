/*
 * Load request config that also carries the listener the loader notifies when this request
 * finishes.
 */
package app.nativead;

import ads.AdConfigBase;

public final class NativeAdRequest extends AdConfigBase {
    public volatile NativeAdInnerListener listener;
}

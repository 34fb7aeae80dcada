/*
 * Adapter base for server-supplied native ads. getAdType returns fromServerAdType, or "N" when it
 * is null, and isAdReady always reports false.
 */
package org.syvato.mediation.mediation.nativeAd;

import org.syvato.mediation.mediation.basic.api.BaseAdapter;

public abstract class ServerNativeAd extends BaseAdapter {
    public String fromServerAdType;

    @Override
    public String getAdType() {
        return fromServerAdType == null ? "N" : fromServerAdType;
    }

    @Override
    public final boolean isAdReady() {
        return false;
    }
}

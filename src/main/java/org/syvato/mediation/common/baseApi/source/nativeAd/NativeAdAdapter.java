/*
 * Base for native ad sources, typed "0", whose isAdReady is fixed to false and cannot be
 * overridden.
 */
package org.syvato.mediation.common.baseApi.source.nativeAd;

import org.syvato.mediation.common.baseApi.source.BaseAdapter;

public abstract class NativeAdAdapter extends BaseAdapter {
    @Override
    public final boolean isAdReady() {
        return false;
    }

    @Override
    public String getAdType() {
        return "0";
    }

}

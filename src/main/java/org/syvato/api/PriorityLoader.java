/*
 * Starts preloads for every listed unit at once and retries each failed unit separately, bounded
 * by the inherited priority value. StrategyManager picks this loader for strategies marked
 * parallel.
 */
package org.syvato.api;

import ad.preload.AdConfig2;
import ad.preload.BaseAd;
import ad.preload.LoadCallback;
import ad.preload.LoadError;
import ad.preload.MediationAd;
import org.syvato.mediation.mediation.basic.SdkContext;

import java.util.List;

public class PriorityLoader extends PlacementConfig {
    public PriorityLoader(int i, List list) {
        super(i, list);
    }

    /**
     * With priority 2, a unit loads at i 0, then at i 1 after a failure, and a second failure
     * reaches 2 and stops. A unit that fails checkAvailable is dropped without a retry.
     */
    public final boolean loadNext(final int i, final String str) {
        if (i >= this.priority) {
            return false;
        }
        if (!InterstitialManager.getInstance().checkAvailable(str, true)) {
            return false;
        }
        BaseAd build = new MediationAd.MediationAdBuilder(SdkContext.getContext(), str).setConfig(new AdConfig2.Builder().build()).build();
        // On failure the same unit is retried until the retry limit is reached
        build.setLoadListener(new LoadCallback() {
            @Override
            public void onLoadFailed(String str2, LoadError loadError) {
                PriorityLoader.this.loadNext(i + 1, str);
            }

            @Override
            public void onLoadSucceeded(String str2) {
            }
        });
        build.setPreload(true);
        build.load();
        return true;
    }

    /**
     * Returns true when at least one unit started loading; an empty list or a priority of 0 starts
     * nothing.
     */
    public boolean loadAll() {
        boolean z = false;
        for (String str : (List<String>) this.unitIds) {
            if (loadNext(0, str)) {
                z = true;
            }
        }
        return z;
    }
}

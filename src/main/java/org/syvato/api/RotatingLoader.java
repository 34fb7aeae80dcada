/*
 * Loads one unit at a time, moves to the next unit after each failure and stops at the first
 * success. StrategyManager uses this loader for strategies not marked parallel.
 */
package org.syvato.api;

import ad.preload.AdConfig2;
import ad.preload.BaseAd;
import ad.preload.LoadCallback;
import ad.preload.LoadError;
import ad.preload.MediationAd;
import org.syvato.mediation.mediation.basic.SdkContext;

import java.util.List;

public class RotatingLoader extends PlacementConfig {
    public RotatingLoader(int i, List list) {
        super(i, list);
    }

    public final boolean loadAt(final int i) {
        // Total attempts are list size times priority, so units a and b with priority 2 try a, b,
        // a, b. An empty list gives a bound of 0, so the method returns before the modulo below.
        if (i >= this.unitIds.size() * this.priority) {
            return false;
        }
        // Units are tried in turn, wrapping around the list
        final String str = (String) this.unitIds.get(i % this.unitIds.size());
        if (!InterstitialManager.getInstance().checkAvailable(str, true)) {
            // Units that fail checkAvailable are skipped synchronously, so the result tells
            // whether any later index started loading.
            return loadAt(i + 1);
        }
        BaseAd build = new MediationAd.MediationAdBuilder(SdkContext.getContext(), str).setConfig(new AdConfig2.Builder().build()).build();
        build.setLoadListener(new LoadCallback() {
            @Override
            public void onLoadFailed(String str2, LoadError loadError) {
                RotatingLoader.this.loadAt(i + 1);
            }

            @Override
            public void onLoadSucceeded(String str2) {
            }
        });
        build.setPreload(true);
        build.load();
        return true;
    }

    public boolean loadAll() {
        return loadAt(0);
    }
}

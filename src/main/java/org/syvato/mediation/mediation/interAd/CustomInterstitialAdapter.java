/*
 * Base for network-specific interstitial adapters, where subclasses supply show and callers go
 * through internalShow.
 */
package org.syvato.mediation.mediation.interAd;

import android.app.Activity;

import org.syvato.mediation.mediation.basic.api.BaseAdapter;

public abstract class CustomInterstitialAdapter extends BaseAdapter {
    /**
     * Volatile, so a value set or cleared on one thread is seen by adapter code reading it on
     * another.
     */
    protected volatile CustomInterstitialEventListener mCustomInterstitialEventListener;

    public CustomInterstitialAdapter() {
    }

    public void clearEventListener() {
        this.mCustomInterstitialEventListener = null;
    }

    @Override
    public String getAdType() {
        return "I";
    }

    /**
     * Final, so the event listener is always in place before any subclass's show can raise a
     * callback.
     */
    public final void internalShow(Activity activity, CustomInterstitialEventListener eventListener) {
        this.mCustomInterstitialEventListener = eventListener;
        this.show(activity);
    }

    public abstract void show(Activity activity);
}

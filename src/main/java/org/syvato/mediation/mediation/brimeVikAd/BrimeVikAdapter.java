/*
 * Base class for network adapters of rewarded-interstitial ads. internalShow stores the given
 * event listener in the protected field for the subclass to report through, then calls the
 * subclass's show; clearEventListener drops it.
 */
package org.syvato.mediation.mediation.brimeVikAd;

import android.app.Activity;

import org.syvato.mediation.mediation.basic.api.BaseAdapter;

public abstract class BrimeVikAdapter extends BaseAdapter {

    protected BrimeVikEventListener mCustomBrimeVikEventListener;
    public void clearEventListener() {
        mCustomBrimeVikEventListener = null;
    }

    public abstract void show(Activity activity);

    public final void internalShow(Activity activity,
            BrimeVikEventListener brimeVikEventListener) {
        mCustomBrimeVikEventListener = brimeVikEventListener;
        show(activity);
    }

    @Override
    public String getAdType() {
        return "RI";
    }
}

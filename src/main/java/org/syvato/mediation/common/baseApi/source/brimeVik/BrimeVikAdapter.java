/*
 * Base for BrimeVik adapters: callers go through internalShow, which stores the listener before
 * the subclass's show runs, so show and later callbacks can report to it.
 */
package org.syvato.mediation.common.baseApi.source.brimeVik;

import android.app.Activity;

import org.syvato.mediation.common.baseApi.source.BaseAdapter;

public abstract class BrimeVikAdapter extends BaseAdapter {

    @Override
    public String getAdType() {
        // Fixed type code for this adapter kind; the splash and reward video bases return "4" and
        // "5".
        return "6";
    }

    protected BrimeVikListener mCustomBrimeVikEventListener;

    final public void internalShow(Activity activity, BrimeVikListener listener) {
        this.mCustomBrimeVikEventListener = listener;
        show(activity);
    }


    /**
     * Leaves the field null, so subclass code reading it afterwards has to check for null before
     * calling back.
     */
    public void clearEventListener() {
        mCustomBrimeVikEventListener = null;
    }

    public abstract void show(Activity activity);
}

/*
 * Base for splash adapters: setFetchAdTimeout and internalShow store a timeout and a listener in
 * fields, then the subclass's show runs and can read both.
 */
package org.syvato.mediation.common.baseApi.source.splash;

import android.app.Activity;

import org.syvato.mediation.common.baseApi.source.BaseAdapter;

public abstract class SplashAdapter extends BaseAdapter {


    @Override
    public String getAdType() {
        return "4";
    }


    /**
     * Stays 0 until setFetchAdTimeout is called, so it has to be set before internalShow for show
     * to see it.
     */
    protected int mFetchAdTimeout;
    protected SplashListener mCustomSplashEventListener;

    public final void internalShow(Activity activity, SplashListener listener) {
        this.mCustomSplashEventListener = listener;
        show(activity);
    }

    /**
     * Final here, unlike the other adapter bases, so subclasses cannot change how the listener is
     * cleared.
     */
    public final void clearEventListener() {
        mCustomSplashEventListener = null;
    }

    public final void setFetchAdTimeout(int fetchAdTimeout) {
        this.mFetchAdTimeout = fetchAdTimeout;
    }

    public abstract void show(Activity activity);
}

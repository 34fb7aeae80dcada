/*
 * Base for network adapters that show a splash ad. internalShow records the event listener and
 * then calls the subclass's show; clearEventListener drops it after dismissal. Subclasses report
 * display events through mCustomSplashEventListener.
 */
package org.syvato.mediation.mediation.appOpenAd;

import android.app.Activity;

import org.syvato.mediation.mediation.basic.api.BaseAdapter;

public abstract class CustomSplashAdapter extends BaseAdapter {
    protected CustomSplashEventListener mCustomSplashEventListener;
    /**
     * Set only through setFetchAdTimeout; nothing in this class reads it.
     */
    protected int mFetchAdTimeout;

    public final void clearEventListener() {
        this.mCustomSplashEventListener = null;
    }

    @Override
    public String getAdType() {
        return "S";
    }

    public final void internalShow(final Activity activity, final CustomSplashEventListener mCustomSplashEventListener) {
        this.mCustomSplashEventListener = mCustomSplashEventListener;
        this.show(activity);
    }

    public abstract void show(final Activity p0);

    public final void setFetchAdTimeout(final int mFetchAdTimeout) {
        this.mFetchAdTimeout = mFetchAdTimeout;
    }
}

/*
 * Base for interstitial ad sources, typed "1": callers go through internalShow, which stores the
 * event listener in a field before calling the subclass's show, so show and later callbacks can
 * report through it until clearEventListener nulls it.
 */
package org.syvato.mediation.common.baseApi.source.interstitial;

import android.app.Activity;
import org.syvato.mediation.common.baseApi.source.BaseAdapter;

public abstract class InterstitialAdapter extends BaseAdapter {
    protected InterstitialEventListener mCustomInterstitialEventListener;

    @Override
    public String getAdType() {
        return "1";
    }

    public abstract void show(Activity activity);

    public final void internalShow(Activity activity,
                                   InterstitialEventListener customInterstitialEventListener) {
        mCustomInterstitialEventListener = customInterstitialEventListener;
        show(activity);
    }

    public void clearEventListener() {
        mCustomInterstitialEventListener = null;
    }

}

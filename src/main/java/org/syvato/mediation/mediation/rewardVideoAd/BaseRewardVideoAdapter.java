/*
 * Base for reward video adapters. internalShow stores the given event listener in a volatile field
 * before it calls the subclass's show, so the listener is in place when playback starts.
 * clearEventListener drops the listener.
 */
package org.syvato.mediation.mediation.rewardVideoAd;

import android.app.Activity;

import org.syvato.mediation.mediation.basic.api.BaseAdapter;

public abstract class BaseRewardVideoAdapter extends BaseAdapter {
    protected volatile RewardVideoEventListener mCustomRewardVideoEventListener;

    public void clearEventListener() {
        this.mCustomRewardVideoEventListener = null;
    }

    @Override
    public String getAdType() {
        return "R";
    }

    public abstract void show(Activity activity);

    public final void internalShow(Activity activity, RewardVideoEventListener listener) {
        this.mCustomRewardVideoEventListener = listener;
        show(activity);
    }
}

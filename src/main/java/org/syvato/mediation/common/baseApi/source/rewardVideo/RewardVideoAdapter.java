/*
 * Base for reward video adapters, built like the BrimeVik one: internalShow stores the listener
 * first, then calls the subclass's show, which reports events through that stored field.
 */
package org.syvato.mediation.common.baseApi.source.rewardVideo;

import android.app.Activity;

import org.syvato.mediation.common.baseApi.source.BaseAdapter;

public abstract class RewardVideoAdapter extends BaseAdapter {

    @Override
    public String getAdType() {
        return "5";
    }

    protected RewardVideoListener2 mCustomRewardVideoEventListener;

    final public void internalShow(Activity activity, RewardVideoListener2 listener) {
        this.mCustomRewardVideoEventListener = listener;
        show(activity);
    }


    /**
     * Nulls the listener, so subclasses must check the field before each callback.
     */
    public void clearEventListener() {
        mCustomRewardVideoEventListener = null;
    }

    public abstract void show(Activity activity);
}

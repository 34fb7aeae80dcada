/*
 * Relays the display events of the fallback ad to the AdListener2 held by its H5LoadListener, and
 * skips each event when that listener is null.
 */
package org.syvato.api;

import ad.preload.MediationAdListener;
import ad.preload.RewardResult;
import util.CommonSdkUtil;

public class H5ShowListener implements MediationAdListener {
    private final H5LoadListener loadListener;

    public H5ShowListener(H5LoadListener h5LoadListener) {
        this.loadListener = h5LoadListener;
    }

    @Override
    public void onAdClicked() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (this.loadListener.listener != null) {
            // The close is reported under the unit id the caller first asked for, not under the
            // underH5Inter unit that supplied the ad.
            this.loadListener.listener.onAdClosed(this.loadListener.unitId);
        }
    }

    @Override
    public void onAdImpressed() {
        if (this.loadListener.listener != null) {
            // Each impression gets a newly created impression id rather than one taken from the
            // ad.
            this.loadListener.listener.onAdImpressed(CommonSdkUtil.createImpressionId());
        }
    }

    @Override
    public void onReward(RewardResult rewardResult) {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onReward();
        }
    }

    @Override
    public void onAdFailed() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdFailed();
        }
    }
}

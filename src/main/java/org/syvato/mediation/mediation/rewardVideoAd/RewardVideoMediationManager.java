/*
 * Passes a mediation load result to the business listener that the load manager set.
 */
package org.syvato.mediation.mediation.rewardVideoAd;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;

public final class RewardVideoMediationManager extends CommonMediationManager {
    private volatile RewardVideoBusinessListener mBusinessRewardVideoListener;

    @Override
    public void onMediationLoadFail(AdError2 error) {
        if (mBusinessRewardVideoListener != null) {
            mBusinessRewardVideoListener.onRewardedVideoAdFailed(error);
        }
        // The listener is cleared after the first result, so any later load or failure callback
        // reaches nobody.
        removeCallback();
    }

    @Override
    public void onMediationLoaded() {
        if (mBusinessRewardVideoListener != null) {
            mBusinessRewardVideoListener.onRewardedVideoAdLoaded();
        }
        removeCallback();
    }

    @Override
    public void removeCallback() {
        mBusinessRewardVideoListener = null;
    }

    public void setBusinessRewardVideoListener(RewardVideoBusinessListener listener) {
        mBusinessRewardVideoListener = listener;
    }
}

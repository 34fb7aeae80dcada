/*
 * Adds the close and reward callbacks; MediationAd casts its listener to this type to reach them.
 */
package ad.preload;

public interface MediationAdListener extends BaseAdListener {

    void onAdClosed();

    void onReward(RewardResult result);
}

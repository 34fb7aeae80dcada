/*
 * Empty abstract type with no members; MediationAd passes null for it to onReward.
 */
package ad.preload;

public abstract class RewardResult {
}

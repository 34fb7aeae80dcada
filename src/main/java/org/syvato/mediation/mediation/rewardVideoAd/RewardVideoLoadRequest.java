/*
 * Load request carrying the business listener, which the load manager sets before loading and
 * reads when building the mediation manager and reporting results.
 */
package org.syvato.mediation.mediation.rewardVideoAd;

import org.syvato.mediation.mediation.basic.common.AdRequest2;

public final class RewardVideoLoadRequest extends AdRequest2 {
    RewardVideoBusinessListener businessListener;
}

// Stand-in for Meta Audience Network's rewarded interstitial, which the served audience-network-sdk 5.8.0
// lacks: just enough for the app's code to run.
package com.facebook.ads;

public interface RewardedInterstitialAdListener extends AdListener {
    void onRewardedInterstitialCompleted();

    void onRewardedInterstitialClosed();
}

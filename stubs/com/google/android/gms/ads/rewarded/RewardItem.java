// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// The reward handed to OnUserEarnedRewardListener; the app reads nothing from it.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}

// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedInterstitialAd extends FullScreenAdStandIn {
    private RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback callback) {
        post(() -> callback.onAdLoaded(new RewardedInterstitialAd(adUnitId)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        play(onUserEarnedRewardListener);
    }
}

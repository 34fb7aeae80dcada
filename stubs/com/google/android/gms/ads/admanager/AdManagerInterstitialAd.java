// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAdStandIn;

public final class AdManagerInterstitialAd extends FullScreenAdStandIn {
    private AdManagerInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest, AdManagerInterstitialAdLoadCallback callback) {
        post(() -> callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId)));
    }

    public void show(Activity activity) {
        play(null);
    }
}

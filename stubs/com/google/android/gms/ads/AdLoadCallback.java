// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// The shared shape of the load callbacks of the full-screen ads (InterstitialAdLoadCallback and the others).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// Events of a banner (AdView) or of a native ad load (AdLoader); override the ones wanted.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdSwipeGestureClicked() {
    }
}

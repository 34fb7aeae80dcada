// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void onAdOpened();

    void onAdClosed();

    void reportAdClicked();

    void reportAdImpression();
}

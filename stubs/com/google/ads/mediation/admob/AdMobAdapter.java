// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// Only named (AdMobAdapter.class) as the key of the network extras of an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}

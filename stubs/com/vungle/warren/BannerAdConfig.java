// Stand-in for the Vungle SDK 6.x (not served here): just enough for the app's code to run.
package com.vungle.warren;

public class BannerAdConfig extends AdConfig {
    private AdSize adSize;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }
}

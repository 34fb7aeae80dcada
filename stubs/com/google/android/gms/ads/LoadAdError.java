// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// The stand-in's loads never fail, so it makes none of these itself.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// The stand-in's ads earn nothing: value 0 USD, precision 0 (unknown).
package com.google.android.gms.ads;

public final class AdValue {
    public int getPrecisionType() {
        return 0;
    }

    public String getCurrencyCode() {
        return "USD";
    }

    public long getValueMicros() {
        return 0;
    }
}

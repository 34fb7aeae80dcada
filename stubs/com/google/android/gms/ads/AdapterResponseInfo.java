// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdapterResponseInfo {
    AdapterResponseInfo() {
    }

    public String getAdapterClassName() {
        return "stand-in";
    }

    public Bundle getCredentials() {
        return new Bundle();
    }
}

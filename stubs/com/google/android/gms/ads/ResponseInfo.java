// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// Every stand-in ad comes from the network "stand-in".
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public final class ResponseInfo {
    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return "stand-in";
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.singletonList(new AdapterResponseInfo());
    }
}

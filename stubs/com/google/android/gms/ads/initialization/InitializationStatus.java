// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// One adapter, the stand-in network, and it is ready.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.singletonMap("stand-in", new AdapterStatus());
    }
}

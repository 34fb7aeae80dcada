// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// The request agent and network extras of the SCAR requests, for one key.
package ads.config;

import android.os.Bundle;

import adconfig.AdRequestConfig;

public class AdapterConfig implements AdRequestConfig {
    private final String key;

    public AdapterConfig(String key) {
        this.key = key;
    }

    @Override
    public String getRequestAgent() {
        return key;
    }

    @Override
    public Bundle getNetworkExtras() {
        return new Bundle();
    }
}

// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Collects the SCAR signals into the given config.
package ads.signals;

import ads.query.SignalConfig;

public class SignalsCollector {
    public final SignalConfig config;

    public SignalsCollector(SignalConfig config) {
        this.config = config;
    }
}

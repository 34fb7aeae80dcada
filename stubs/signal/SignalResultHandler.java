// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Collects the signals of one round by ad unit id.
package signal;

import java.util.HashMap;
import java.util.Map;

public class SignalResultHandler {
    public final Map<String, String> signals = new HashMap<>();
    public String errorMessage;
}

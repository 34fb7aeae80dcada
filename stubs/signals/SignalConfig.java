// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Keeps the generated QueryInfo of each ad unit id.
package signals;

import java.util.HashMap;
import java.util.Map;

public class SignalConfig {
    public final Map<String, Object> queryInfos = new HashMap<>();
}

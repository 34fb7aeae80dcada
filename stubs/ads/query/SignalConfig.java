// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Keeps the generated QueryInfo of each ad unit id.
package ads.query;

import java.util.HashMap;
import java.util.Map;

public class SignalConfig {
    public final Map<String, Object> queryInfos = new HashMap<>();

    public Object getQueryInfo(String adUnitId) {
        return queryInfos.get(adUnitId);
    }
}

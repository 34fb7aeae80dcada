// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
package adconfig;

import android.os.Bundle;

public interface AdRequestConfig {
    String getRequestAgent();

    Bundle getNetworkExtras();
}

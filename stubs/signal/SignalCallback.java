// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
package signal;

import com.google.android.gms.ads.query.QueryInfo;

public interface SignalCallback {
    void onSuccess(String adUnitId, String query, QueryInfo queryInfo);

    void onFailure(String errorMessage);
}

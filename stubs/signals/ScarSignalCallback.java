// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Keeps the QueryInfo in the config and puts the query (the signal) into the round's result handler.
package signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.SignalsListener;

public class ScarSignalCallback implements SignalCallback {
    private final SignalConfig config;
    private final SignalResultHandler resultHandler;

    public ScarSignalCallback(SignalsListener listener, SignalConfig config, SignalResultHandler resultHandler) {
        this.config = config;
        this.resultHandler = resultHandler;
    }

    @Override
    public void onSuccess(String adUnitId, String query, QueryInfo queryInfo) {
        config.queryInfos.put(adUnitId, queryInfo);
        resultHandler.signals.put(adUnitId, query);
    }

    @Override
    public void onFailure(String errorMessage) {
        resultHandler.errorMessage = errorMessage;
    }
}

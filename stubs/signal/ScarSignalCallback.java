// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Puts the generated query (the signal) into the round's result handler under its ad unit id.
package signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.SignalsListener;

public class ScarSignalCallback implements SignalCallback {
    private final SignalResultHandler resultHandler;

    public ScarSignalCallback(SignalsListener listener, SignalResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onSuccess(String adUnitId, String query, QueryInfo queryInfo) {
        resultHandler.signals.put(adUnitId, query);
    }

    @Override
    public void onFailure(String errorMessage) {
        resultHandler.errorMessage = errorMessage;
    }
}

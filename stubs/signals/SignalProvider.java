// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Base of the signal providers of two adapter versions: each overrides its own pair of requests.
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.SignalsListener;

public abstract class SignalProvider {
    public void collectSignal(Context context, String adUnitId, boolean isInterstitial, SignalsListener listener, SignalResultHandler handler) {
    }

    public void collectSignalWithoutPlacement(Context context, boolean isInterstitial, SignalsListener listener, SignalResultHandler handler) {
    }

    public void requestSignal(Context context, String adUnitId, boolean isInterstitial, SignalsListener listener, SignalResultHandler handler) {
    }

    public void requestSignalWithoutPlacement(Context context, boolean isInterstitial, SignalsListener listener, SignalResultHandler handler) {
    }

    protected void reportSignalError(String errorMessage, SignalsListener listener, SignalResultHandler handler) {
        handler.errorMessage = errorMessage;
    }

    protected void reportFailure(String errorMessage, SignalsListener listener, SignalResultHandler handler) {
        handler.errorMessage = errorMessage;
    }
}

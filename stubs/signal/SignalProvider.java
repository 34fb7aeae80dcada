// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
package signal;

import android.content.Context;

import com.unity3d.scar.adapter.common.SignalsListener;

public abstract class SignalProvider {
    public abstract void requestSignal(Context context, String adUnitId, boolean isInterstitial, SignalsListener listener, SignalResultHandler resultHandler);

    public abstract void requestBiddingSignal(Context context, boolean isInterstitial, SignalsListener listener, SignalResultHandler resultHandler);
}

/*
 * Turns a Google Mobile Ads query info request into a bidding signal. requestSignal builds an
 * AdRequest from the injected factory, wraps the listener and result handler in a
 * ScarSignalCallback, and hands that to QueryInfoCallback. QueryInfoCallback then reports under
 * the given ad unit id. requestBiddingSignal takes the same path with a fixed label per format in
 * place of a real ad unit id.
 */
package ads.bidding;

import android.content.Context;

import app.ads2.AdRequestFactory;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import signal.ScarSignalCallback;
import signal.SignalProvider;
import signal.SignalResultHandler;

public class GmaBiddingSignalProvider extends SignalProvider {

    public AdRequestFactory requestFactory;

    public GmaBiddingSignalProvider(AdRequestFactory requestFactory){
        this.requestFactory=requestFactory;
    }

    @Override
    public void requestSignal(Context context, String adUnitId, boolean isInterstitial, com.unity3d.scar.adapter.common.SignalsListener listener, SignalResultHandler resultHandler) {
        AdRequest request=requestFactory.createRequest();
        QueryInfoCallback qCallback=new QueryInfoCallback(adUnitId, new ScarSignalCallback(listener, resultHandler));
        // The boolean picks the format: true asks for an interstitial signal, false for a rewarded
        // one.
        QueryInfo.generate(context,isInterstitial? AdFormat.INTERSTITIAL:AdFormat.REWARDED,request,qCallback);
    }

    @Override
    public void requestBiddingSignal(Context context, boolean isInterstitial, com.unity3d.scar.adapter.common.SignalsListener listener, SignalResultHandler resultHandler) {
        requestSignal(context,isInterstitial? "gmaScarBiddingInterstitialSignal":"gmaScarBiddingRewardedSignal",isInterstitial,listener,resultHandler);
    }

}
